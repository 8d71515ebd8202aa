/*
 * Base for parse-only parsers: generatesXml is fixed to false and getXml writes nothing, only
 * logging a warning.
 */
package mivalia.parser;

import jutils.S;

public abstract class ParserOnlyParser implements IParser {
    public final boolean generatesXml() {
        return false;
    }
    public final void getXml(Object obj, int tab, StringBuffer buf,
            String fieldName, boolean addType) {
        S.warning("should not be called");
    }
}
