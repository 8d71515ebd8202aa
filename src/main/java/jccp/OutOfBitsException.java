/*
 * Thrown by BitStream.getBits when a read asks for more bits than remain.
 */
package jccp;

public class OutOfBitsException extends Exception
{
	public OutOfBitsException(){super("OutOfBitsException");}
}
