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
		// Checked only after the map, so a mapped type always uses its converter.
		if (INative.class.isAssignableFrom(clazz))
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
		map.put(Integer.class, INTEGER);
		map.put(byte.class, BYTE);
		map.put(Byte.class, BYTE);
		map.put(boolean.class, BOOLEAN);
		map.put(Boolean.class, BOOLEAN);
		map.put(long.class, LONG);
		map.put(Long.class, LONG);
		map.put(char.class, CHARACTER);
		map.put(Character.class, CHARACTER);
		map.put(double.class, DOUBLE);
		map.put(Double.class, DOUBLE);
		map.put(float.class, FLOAT);
		map.put(Float.class, FLOAT);

		// string
		map.put(String.class, STRING);

		// other types
		map.put(Color.class, COLOR);
		return map;
	}
}
