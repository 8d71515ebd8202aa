/*
 * Typed list of JtsRow objects, cast from ArObject elements on read.
 */
package jtable.jtsrow;

import jtable.basic.ArObject;

public class ArJtsRow extends ArObject{
    public JtsRow getJtsRow(int i) { return (JtsRow) get( i);}
}
