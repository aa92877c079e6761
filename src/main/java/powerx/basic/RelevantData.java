package powerx.basic;

import java.io.Serializable;
import java.util.UUID;

/**
 * This class is all data included in workflow process.
 * This class will both implement relevant data in process definition level and relevant data invoked in process instance level.
 */
public class RelevantData implements Serializable{
    /**
     * Ids have the form "DATA_" followed by a UUID string.
     */
    private String id;               //identification
    private String dataName;         //data name, like "age", "sex"
    private String dataValue;        //data value in string form
    private DataTypes dataType;      //data type: string, int, double, ...
    private String ownerId;          //owner ID, Activity/ProcessInstance/Process ID
    /**
     * Zero unless set, which points to the first element.
     */
    private int arrayIndex;          //in loop activity or subflow, array type data stores only one value in string, so we use arrayIndex to get a specific value (0..totalNum-1)

    /**
     * Generates only an id. Name, value, type and owner stay null until their setters are called.
     */
    public RelevantData(){
        id = PowerConst.ID_PREFIX_RELEVANTDATA + UUID.randomUUID().toString();
    }

    /**
     * The constructor function of relevant data.
     * @param name: data name.
     * @param value: data value.
     * @param dataType: data type.
     */
    public RelevantData(String id, String name, String value, DataTypes dataType, String ownerId) {
        // Accepts only ids that start with "DATA_" and are exactly as long as a freshly generated
        // id, 41 characters. A shorter id throws StringIndexOutOfBoundsException instead of being
        // rejected. A rejected id does not throw: the object is left with every field null.
        if(id.charAt(0) != 'D' || id.charAt(1) != 'A' || id.charAt(2) != 'T' || id.charAt(3) != 'A' || id.charAt(4) != '_' || id.length() != (new String(PowerConst.ID_PREFIX_RELEVANTDATA + UUID.randomUUID().toString())).length()){
            System.out.println("Illegal String \"id\" ! Constructing RelevantData failure!");
            return;
        }
        this.id = id;
        this.dataName = name;
        this.dataValue = value;
        this.dataType = dataType;
        this.ownerId = ownerId;
    }

    public RelevantData(String id, String name, String value, DataTypes dataType) {
        // An empty string stands for having no owner.
        this(id, name, value, dataType, "");
    }

    /**
     * A fresh "DATA_" id always passes the check in the main constructor.
     */
    public RelevantData(String name, String value, DataTypes dataType) {
        this(PowerConst.ID_PREFIX_RELEVANTDATA + UUID.randomUUID().toString(), name, value, dataType);
    }

    public RelevantData(String name, String value, DataTypes dataType, String ownerId) {
        this(PowerConst.ID_PREFIX_RELEVANTDATA + UUID.randomUUID().toString(), name, value, dataType, ownerId);
    }

    public String getId(){
        return id;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public DataTypes getDataType() {
        return dataType;
    }

    public void setDataType(DataTypes dataType) {
        this.dataType = dataType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getArrayIndex() {
        return arrayIndex;
    }

    public void setArrayIndex(int arrayIndex) {
        this.arrayIndex = arrayIndex;
    }
}
