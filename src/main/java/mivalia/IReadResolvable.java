package mivalia;

/** Marker for the classes whose readResolve the XML writer must leave to the reader. */
public interface IReadResolvable {
}
