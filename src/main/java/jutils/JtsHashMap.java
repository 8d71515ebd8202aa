package jutils;

import java.util.HashMap;

/** A HashMap under the project's own name. */
public class JtsHashMap extends HashMap {
}
