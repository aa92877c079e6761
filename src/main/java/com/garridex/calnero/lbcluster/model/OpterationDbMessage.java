/*
 * Carries one database operation as a serializable message that holds up to four kinds of input
 * and an int code for the current kind. Each setter stores its input and sets the code to match:
 * insert 0, delete 1, update 2, execute SQL 3. The most recent setter decides the kind, and inputs
 * set earlier are not cleared. print writes a banner for the current kind and, for SQL, also
 * prints each non-null statement.
 */
package com.garridex.calnero.lbcluster.model;

import com.garridex.calnero.util.dbrmi.DelInput;
import com.garridex.calnero.util.dbrmi.InsInput;
import com.garridex.calnero.util.dbrmi.SqlInput;
import com.garridex.calnero.util.dbrmi.UpInput;

import java.io.Serializable;

public class OpterationDbMessage implements Serializable {

    /**
     * A fixed serialVersionUID keeps this class compatible with previously serialized messages as
     * long as its fields stay the same.
     */
    private static final long serialVersionUID = -8851938830987766673L;
    /**
     * These codes are instance fields rather than constants, so they are serialized with every
     * message; print switches on the literals 0 to 3, which must match them.
     */
    private int INSERTOPTERATION = 0;

    private int DELETEOPTERATION = 1;
    private int UPDATEOPTERATION = 2;
    private int EXECSQLOPTERATION = 3;
    /**
     * Defaults to 0, so a message with no setter called reports insert while insinput is still
     * null.
     */
    private int opteration;
    private InsInput insinput;
    private DelInput delinput;
    private UpInput upinput;
    private SqlInput sqlinput;

    public DelInput getDelinput() {
        return delinput;
    }

    public void setDelinput(DelInput delinput) {
        this.delinput = delinput;
        opteration = DELETEOPTERATION;
    }

    public SqlInput getSqlInput() {
        return sqlinput;
    }

    /**
     * For example, setInsinput followed by setSqlInput leaves both inputs set, but getOpteration
     * then returns 3.
     */
    public void setSqlInput(SqlInput sqlInput) {
        this.sqlinput = sqlInput;
        opteration = EXECSQLOPTERATION;
    }

    public InsInput getInsinput() {
        return insinput;
    }

    public void setInsinput(InsInput insinput) {
        this.insinput = insinput;
        opteration = INSERTOPTERATION;
    }

    public int getOpteration() {
        return opteration;
    }

    public UpInput getUpinput() {
        return upinput;
    }

    public void setUpinput(UpInput upinput) {
        this.upinput = upinput;
        opteration = UPDATEOPTERATION;
    }

    public void print() {
        switch (opteration) {
            case 0: {
                System.out.println("*****************");
                System.out.println("insert");
                System.out.println("*****************");
                break;
            }
            case 1: {
                System.out.println("*****************");
                System.out.println("delete");
                System.out.println("*****************");
                break;
            }
            case 2: {
                System.out.println("*****************");
                System.out.println("update");
                System.out.println("*****************");
                break;
            }
            case 3: {
                System.out.println("*****************");
                // Here sqlinput and the array from getSqls must both be non-null or a
                // NullPointerException follows; null entries inside the array are skipped.
                for (int i = 0; i < sqlinput.getSqls().length; i++) {
                    if (sqlinput.getSqls()[i] != null) {
                        System.out.println(sqlinput.getSqls()[i]);
                    }
                }
                System.out.println("*****************");
                break;
            }
        }
    }
}
