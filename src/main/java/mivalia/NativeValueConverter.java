package mivalia;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jutils.S;

/**
 * <p>
 * To convert string value to a native value.
 * </p>
 * 
 */
public class NativeValueConverter
{

	private NativeValueConverter()
	{
		// no instantiation
	}

	/**
	 * Converts a string {@code value} to an object of type {@code clazz}, where
	 * {@code value} is a generic representation of a primitive data type, for
	 * instance, {@code new Integer(1)}, or a representation of an object that
	 * implements {@link INative} interface.
	 * 
	 * @param clazz
	 *            the type to convert to
	 * @param value
	 *            the value to convert from
	 * @return the converted value, or {@code null} if the type is unsupported
	 */
	public static Object valueOf(Class clazz, String value)
	{
		// Exact-class lookup. Primitive and wrapper classes are both keys, so int.class and
		// Integer.class parse alike, but subclasses are never matched.
		IConverter parser = (IConverter) MAP_CLASS_TO_PARSER.get(clazz);
		if (parser != null)
		{
			return parser.valueOf(value);
		}
		// Cached lazily without locking. Concurrent first calls may each load it, but they get the
		// same Class object.
		if (nativeInterfaceClass == null)
		{
			try
			{
				nativeInterfaceClass = Class.forName("mivalia.INative");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		// Checked only after the map, so a mapped type always uses its converter.
		if (nativeInterfaceClass.isAssignableFrom(clazz))
		{
			return Util.createByKey(clazz, value);
		}
		// Unsupported types are logged and yield null rather than throwing.
		S.err("Unsupported type " + clazz);
		return null;
	}

	private interface IConverter
	{
		Object valueOf(String token);
	}

	private static final IConverter INTEGER = new IConverter()
	{
		public Object valueOf(String token)
		{
			// A malformed or null token throws NumberFormatException to the caller; only COLOR
			// recovers.
			return Integer.valueOf(token);
		}
	};

	private static final IConverter BOOLEAN = new IConverter()
	{
		public Object valueOf(String token)
		{
			// Never throws: anything but "true" (any case), including null, gives false.
			return Boolean.valueOf(token);
		}
	};

	private static final IConverter DOUBLE = new IConverter()
	{
		public Object valueOf(String token)
		{
			return Double.valueOf(token);
		}
	};

	private static final IConverter FLOAT = new IConverter()
	{
		public Object valueOf(String token)
		{
			return Float.valueOf(token);
		}
	};

	private static final IConverter BYTE = new IConverter()
	{
		public Object valueOf(String token)
		{
			return Byte.valueOf(token);
		}
	};

	private static final IConverter LONG = new IConverter()
	{
		public Object valueOf(String token)
		{
			return Long.valueOf(token);
		}
	};

	private static final IConverter CHARACTER = new IConverter()
	{
		public Object valueOf(String token)
		{
			// Only the first char is kept ("ab" gives 'a'); an empty token throws
			// StringIndexOutOfBoundsException.
			return new Character(token.charAt(0));
		}
	};

	private static final IConverter STRING = new IConverter()
	{
		public Object valueOf(String token)
		{
			return Util.translateCharsFromXMLCompatible(token);
		}
	};

	private static final IConverter COLOR = new IConverter()
	{
		public Object valueOf(String token)
		{
			try
			{
				// Packed RGB with alpha forced opaque, e.g. "16711680" (0xFF0000) gives red; "-1"
				// gives white.
				return new Color(Integer.parseInt(token));
			}
			catch (Exception e)
			{
				S.err("Error: could not create color from " + token);
				return Color.black;
			}
		}
	};

	/**
	 * Must stay below the converter constants: static fields initialize in textual order, so
	 * moving it above them would store null converters.
	 */
	private static final Map MAP_CLASS_TO_PARSER = Collections.unmodifiableMap(createMapClassToParser());

	private static Map createMapClassToParser()
	{
		final Map map = new HashMap(16);

		// primitive types
		map.put(int.class, INTEGER);
		if (integerClass == null)
		{
			try
			{
				integerClass = Class.forName("java.lang.Integer");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		map.put(integerClass, INTEGER);
		map.put(byte.class, BYTE);
		if (byteClass == null)
		{
			try
			{
				byteClass = Class.forName("java.lang.Byte");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		map.put(byteClass, BYTE);
		map.put(boolean.class, BOOLEAN);
		if (booleanClass == null)
		{
			try
			{
				booleanClass = Class.forName("java.lang.Boolean");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		map.put(booleanClass, BOOLEAN);
		map.put(long.class, LONG);
		if (longClass == null)
		{
			try
			{
				longClass = Class.forName("java.lang.Long");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		map.put(longClass, LONG);
		map.put(char.class, CHARACTER);
		if (characterClass == null)
		{
			try
			{
				characterClass = Class.forName("java.lang.Character");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		map.put(characterClass, CHARACTER);
		map.put(double.class, DOUBLE);
		if (doubleClass == null)
		{
			try
			{
				doubleClass = Class.forName("java.lang.Double");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		map.put(doubleClass, DOUBLE);
		map.put(float.class, FLOAT);
		if (floatClass == null)
		{
			try
			{
				floatClass = Class.forName("java.lang.Float");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		map.put(floatClass, FLOAT);

		// string
		if (stringClass == null)
		{
			try
			{
				stringClass = Class.forName("java.lang.String");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		map.put(stringClass, STRING);

		// other types
		if (colorClass == null)
		{
			try
			{
				colorClass = Class.forName("java.awt.Color");
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		map.put(colorClass, COLOR);
		return map;
	}

	/**
	 * These have no initializer and are declared after the map, so they are still null when
	 * createMapClassToParser runs and get loaded there; the values it assigns are kept.
	 */
	static Class nativeInterfaceClass;
	static Class integerClass;
	static Class byteClass;
	static Class booleanClass;
	static Class longClass;
	static Class characterClass;
	static Class doubleClass;
	static Class floatClass;
	static Class stringClass;
	static Class colorClass;
}
