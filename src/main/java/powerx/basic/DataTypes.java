package powerx.basic;

//enumeration of types of data (in task process) to be processed.
public enum DataTypes {
    /**
     * UNKNOWN is listed first, so its ordinal is 0.
     */
    UNKNOWN,
    STRING,
    BOOL,
    INTEGER,
    DOUBLE,
    TIMESTAMP
}
