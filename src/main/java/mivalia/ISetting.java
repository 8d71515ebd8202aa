package mivalia;

/** Marker for the types whose objects are settings, written and read by XmlGenerator and XmlParser. */
public interface ISetting {
}
