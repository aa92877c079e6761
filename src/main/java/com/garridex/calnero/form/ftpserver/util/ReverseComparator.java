package com.garridex.calnero.form.ftpserver.util;

import java.util.Comparator;

/**
 * A reverse comparator.
 *
 */
public class ReverseComparator implements Comparator {
    private Comparator mOrigComp;
    
    /**
     * Default constructor.
     * @param comp the origian comparator.
     */
    public ReverseComparator(Comparator comp) {
        mOrigComp = comp;
    }
    
    /**
     * Compare the two object and returns the result. 
     * @param o1 before object
     * @param o2 after object
     * @return the original comparator's result with the arguments swapped
     */
    public int compare(Object o1, Object o2) {
        // Swapping the arguments reverses the order, e.g. a comparator giving -1 for (a, b) yields
        // the result for (b, a).
        return mOrigComp.compare(o2, o1);
    }
    
    /**
     * Compare the two objects.
     * @param obj is original this object
     */
    public boolean equals(Object obj) {
        // Comparing with any other type throws instead of returning false.
        if(!(obj instanceof ReverseComparator)) {
            throw new IllegalArgumentException(
              "Not com.garridex.calnero.form.ftpserver.util.ReverseComparator");
        }
        
        ReverseComparator comp = (ReverseComparator)obj;
        // Two reversers are equal when their wrapped comparators are equal.
        return comp.mOrigComp.equals(mOrigComp);
    }   
}
