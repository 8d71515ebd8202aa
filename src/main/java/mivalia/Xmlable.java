package mivalia;

/** Classes can implement this interface as an alternative to specifing 
 * each class field as tags in the xml with their values*/
public interface Xmlable extends ISetting{

    public String getXmlTag();
}
