package jutils;

import java.util.Comparator;

//-----------------------------------------------------------------------
/** like a TreeList, but add replaces instead of inserting duplicates */
public class TreeListSet extends TreeList {  
    public TreeListSet( Comparator comparator) {
        super( comparator);
    }

    //---------------------------------------------------------------------------------------------
    public AddResult add( Object toAdd) {
        AddResult ret = AddResult.NO_CHANGE;
        
        // Duplicates are found by equals, not by the comparator.
        int index = data().indexOf( toAdd);
        if( index == -1) {
            // A new element goes to its sorted place through TreeList.add.
            return super.add( toAdd);
        }
        
        Object oldObject = data().get( index);

        // special case for IExactComparable: replace if not exactly the same
        if (oldObject instanceof IExactComparable && toAdd instanceof IExactComparable) {
            // Replaces only when both are IExactComparable and differ. Otherwise the existing
            // element stays and NO_CHANGE is returned.
            boolean isSame = ((IExactComparable)toAdd).isExactlySame( (IExactComparable)oldObject);
            if( !isSame) {
                data().set( index, toAdd);  // put back where the old one stood
                return AddResult.UPDATE;
            }
        }

        return ret;
    }

    //---------------------------------------------------------------------------------------------
    public String toString() {
        return "TreeListSet: [" + data() + "]";
    }
}
//-----------------------------------------------------------------------
