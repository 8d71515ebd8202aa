/*
 * Class loader that filters resource lookups against a fixed set of names, either passing only
 * listed names (inclusion) or refusing listed names (exclusion). Passed lookups go to the calling
 * thread's context class loader.
 */
package ji18n;

import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jutils.S;

public class ResourceBundleLoader extends ClassLoader
{
	private final Set m_controlSet;
	private final boolean m_include;

	public static ClassLoader createInclusionLoader(String[] allowedResources) {
		return new ResourceBundleLoader(Thread.currentThread().getContextClassLoader(),
				new HashSet(Arrays.asList(allowedResources)), true);
	}

	public static ClassLoader createExclutionLoader(String[] prohibitedResources) {
		return new ResourceBundleLoader(Thread.currentThread().getContextClassLoader(),
				new HashSet(Arrays.asList(prohibitedResources)), false);
	}
	
	private ResourceBundleLoader(ClassLoader parent, Set controlSet, boolean include)
	{
		super(parent);
		m_controlSet = controlSet;
		m_include = include;
	}

	@SuppressWarnings("unchecked")
	public Class loadClass(String name) throws ClassNotFoundException
	{
		// Every class lookup fails, so only resources can be found through this loader.
		S.log("prohibiting class lookup ["+name+"]");
		throw new ClassNotFoundException();
	}

	public URL getResource(String name) 
	{
		// A lookup passes when membership matches the mode; a refused one returns null, so the
		// resource looks absent.
		boolean allowLoad = (m_include == m_controlSet.contains(name) );
		if (!allowLoad)
			S.log("prohibiting resource lookup ["+name+"]");
		return allowLoad ? super.getResource(name) : null;
	}
}
