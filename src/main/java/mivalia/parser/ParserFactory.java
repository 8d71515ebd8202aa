/*
 * Keeps a static, ordered registry of parsers and picks one for an object. Arrays always go to the
 * single array parser; any other object goes to the first registered parser whose supported class
 * it is an instance of, or gets null.
 */
package mivalia.parser;

import java.util.ArrayList;
import java.util.Iterator;

public class ParserFactory {
	private static final ArrayList m_parsers = new ArrayList();
	private static final ArrayParser m_arrayParser = new ArrayParser();
	
	static {
		// Lookup stops at the first match, so an object matching several supported classes gets
		// the parser registered earliest here.
		registerParser( new SimpleMapParser() );
		registerParser( new FlexibleListOfXmlablesParser.ListOfColumnsParser() );
		registerParser( new ListOfXmlablesParser() );
		registerParser( new FlexibleListOfXmlablesParser() );
		registerParser( new MapOfXmlablesParser() );
		registerParser( new AdvanceXmlableParser() );
	}
		
	/**
	 * Appends to the end, so parsers added later are tried only after the built-in ones.
	 */
	public static final void registerParser(IParser parser) {
		m_parsers.add( parser);
	}
	
	/** @return the first registered parser that supports obj, the array parser for arrays, or null */
	public static IParser getParser(Object obj) {
		IParser ret = null;
		if ( ! obj.getClass().isArray() ) {
		    for (Iterator iter = m_parsers.iterator(); iter.hasNext(); ) {
		        IParser parser = (IParser) iter.next();
		        if ( parser.getSupportedClass().isInstance( obj) ) {
		            ret = parser;
		            break;
		        }
		    }
		}
		else {
			ret = m_arrayParser;
		}

		return ret;
	}
}
