package mivalia;

/**
 * An exception that is thrown when unwrapping XML into objects
 * 
 */

public class XmlParseException extends Exception
{

	/**
	 * constructor with String message
	 * @param cause string of cause
	 */
	public XmlParseException(String cause)
	{
		super(cause);
	}
	
	/**
	 * This wraps an underlying failure so that it stays available as the cause.
	 */
	public XmlParseException(Throwable cause)
	{
		super(cause);
	}

}
