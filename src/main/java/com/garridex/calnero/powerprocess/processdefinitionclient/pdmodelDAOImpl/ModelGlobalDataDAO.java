package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO.IModelGlobalDataDAO;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.util.Util;

public class ModelGlobalDataDAO implements IModelGlobalDataDAO {

    private RmiConnection rmiConnection = null;

    /**
     * Column order here fixes the row indices used by every reader below: 0 id, 1 name, 2
     * description, 3 data type, 4 length, 5 init value, 6 model header, 7 process, 8 goal.
     * Reordering this list means changing every dataStr index.
     */
    private static final String dataFields = "global_data_id, name, description, data_type_id, data_length, init_value, model_header_id, process_def_id, goal_id";

    public ModelGlobalDataDAO(String dbRmiStr) {
        // One connection per DAO instance, shared by every query and statement of this object.
        rmiConnection = new RmiConnection(dbRmiStr);
    }

    //-----------------------define some private methods ------------------ //
    /**
     * escape single quotes so that a value can be embedded in a SQL string literal
     * @param value
     * @return
     */
    private static String escapeSql(Object value) {
        // Doubles each single quote so the value stays inside its SQL literal, e.g. O'Neil becomes
        // O''Neil. A null value becomes the four-letter text null through String.valueOf, not SQL
        // NULL.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * judge whether an item containing this global-id is contained in
     * this table or not
     * @param id : 'global_data_id'
     * @return
     * @throws Exception
     */
    private boolean ifContain(long id) throws Exception {
        // initialize a parameter to judge whether this item exists or not
        boolean result = false;

        // first, generate a SQL sentence
        // (select name from t_kb_model_global_data where (global_data_id='id'))
        String selectSql = "select name from t_kb_model_global_data where (global_data_id='"
                + id + "'" + ")";

        // Any row for the id counts as present, so duplicate ids still give true. On failure the
        // trace is only printed, and the rethrown Exception has no message or cause.
        try {
            // if the return Object[][] object is not null,
            // it means that this table has items containing this 'global-Id'
            Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
            // A null result and an empty result both mean the id is absent.
            if (object != null && object.length > 0) {
                // set 'result = true', which represents that
                // the table containing this item
                result = true;
            }

            // return the final value of 'result'
            return result;
        } catch (Exception e) {
            // if failure, throw an exception
            Util.println("Check id in table t_kb_model_global_data failure!");
            e.printStackTrace();
            throw new Exception();
        }
    }

    /*
   * judge whether an item containing this global-id is contained in
   * t_kb_model_global_data table
   */
    private boolean ifContain1(long id) throws Exception {
        // initialize a parameter to judge whether this item exists or not
        boolean result = false;

        // first, generate a SQL sentence
        // (select name from t_kb_model_global_data where (global_data_id='id'))
        String selectSql = "select name from t_kb_model_global_data where (global_data_id='"
                + id + "'" + ")";

        try {
            // if the return Object[][] object is not null,
            // it means that this table has items containing this 'global-Id'
            Object[][] object = DbTools.queryDb(rmiConnection, selectSql);
            if (object != null && object.length > 0) {
                // set 'result = true', which represents that
                // the table containing this item
                result = true;
            }

            // return the final value of 'result'
            return result;
        } catch (Exception e) {
            // if failure, throw an exception
            Util.println("Check id in table t_kb_model_global_data failure!");
            e.printStackTrace();
            throw new Exception();
        }
    }

    /**
     * get Items from table t_kb_model_global_data by 'global_data_id'
     * @param dataId
     * @return
     * @throws Exception
     */
    @Override
    public ModelGlobalData getById(long dataId) throws Exception {

        // first, judge whether this table contain this item
        if (!ifContain(dataId)) {
            // A missing id returns null rather than throwing, so callers must check for null.
            Util.println("This global_data_id does not contain in DB!");
            return null;
        }

        // This is a second round trip after ifContain. A row deleted in between leaves data null,
        // and the method still returns normally.
        try {
            // define an object 'data' representing the legal object after
            //querying, the initial value of 'data' equals 'null'
            ModelGlobalData data = null;
            // define a sql sentence
            String selectSql = "select " + dataFields
                    + " from t_kb_model_global_data where (global_data_id='"
                    + dataId + "')";

            // query to obtain a object array representing all items
            // fetched from DB by this 'selectSql'
            Object[][] object = DbTools.queryDb(rmiConnection, selectSql);

            // if the array is legal, convert it to String[][] dataStr
            if (object != null && object.length > 0) {
                // convert to string array
                String[][] dataStr = StringTools.convert(object);

                // create a HashMap
                HashMap hm = new HashMap();

                // Only the first row is used, even if the id matches several rows.
                hm.put("Id", dataStr[0][0]);
                hm.put("Name", dataStr[0][1]);
                hm.put("Description", dataStr[0][2]);
                hm.put("DataTypeId", dataStr[0][3]);
                hm.put("DataLength", dataStr[0][4]);
                hm.put("InitValue", dataStr[0][5]);

                // 'ModelGlobalData' construct function
                data = new ModelGlobalData(hm);

                // set some attributes which may be null
                if (dataStr[0][6] != null) {
                    // Columns 6 to 8 are optional. A null leaves the model value as constructed. A
                    // non-numeric text makes parseInt throw, which the catch below wraps.
                    data.setModelHeaderId(Integer.parseInt(dataStr[0][6]));
                }
                if (dataStr[0][7] != null) {
                    data.setProcessId(Integer.parseInt(dataStr[0][7]));
                }
                if (dataStr[0][8] != null) {
                    data.setGoalId(Integer.parseInt(dataStr[0][8]));
                }

            }
            Util.debugPrint("Get ModelGlobalData successfully!");
            return data;
        } catch (Exception e) {
            Util.println("Could not get ModelGlobalData from t_kb_model_global_data by id " + dataId);
            e.printStackTrace();
            // Any failure, including parse errors, is rethrown wrapped with the original as its
            // cause.
            throw new Exception(e);
        }
    }

    /**
     * retrieve a items by 'name'
     * @param name
     * @return
     * @throws Exception
     */
    @Override
    public ArrayList<ModelGlobalData> getByName(String name)
            throws Exception {
        // Stays null when no row matches, so callers get null, not an empty list.
        ArrayList<ModelGlobalData> data = null;
        Object[][] object = null;
        // define a sql sentence
        String selectSql = "select " + dataFields
                + " from t_kb_model_global_data where (name='" + escapeSql(name) + "')";
        try {
            // query to obtain a object array representing all items
            // fetched from DB by this 'selectSql'
            object = DbTools.queryDb(rmiConnection, selectSql);

            // if the array is legal, convert it to String[][] dataStr
            if (object != null && object.length > 0) {

                // convert to string array
                String[][] dataStr = StringTools.convert(object);

                data = new ArrayList<ModelGlobalData>(dataStr.length);

                // One map is created before the loop, and each row overwrites the same six keys
                // before it is handed to the constructor.
                HashMap hm = new HashMap(dataStr.length);

                // Rows keep the order the query returns. There is no order by clause, so that
                // order is whatever the database yields.
                for (int i = 0; i < dataStr.length; i++) {

                    hm.put("Id", dataStr[i][0]);
                    hm.put("Name", dataStr[i][1]);
                    hm.put("Description", dataStr[i][2]);
                    hm.put("DataTypeId", dataStr[i][3]);
                    hm.put("DataLength", dataStr[i][4]);
                    hm.put("InitValue", dataStr[i][5]);

                    // 'ModelGlobalData' construct function
                    ModelGlobalData data_i = new ModelGlobalData(hm);

                    // set some attributes which may be null
                    if (dataStr[i][6] != null) {
                        data_i.setModelHeaderId(Integer.parseInt(dataStr[i][6]));
                    }
                    if (dataStr[i][7] != null) {
                        data_i.setProcessId(Integer.parseInt(dataStr[i][7]));
                    }
                    if (dataStr[i][8] != null) {
                        data_i.setGoalId(Integer.parseInt(dataStr[i][8]));
                    }

                    // add 'data_i' to the return array 'data'
                    data.add(i, data_i);
                }
            }
            Util.debugPrint("Get ModelGlobalData(s) successfully!");
            return data;
        } catch (Exception e) {
            Util.println("Could not get ModelGlobalData(s) by name " + name);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /**
     * retrieve items by data type Id
     * @param typeId
     * @return
     * @throws Exception
     */
    @Override
    public ArrayList<ModelGlobalData> getByDataTypeId(int typeId)
            throws Exception {
        // As in getByName, the result is null when nothing matches.
        ArrayList<ModelGlobalData> data = null;
        Object[][] object = null;
        // define a sql sentence
        String selectSql = "select " + dataFields
                + " from t_kb_model_global_data where (data_type_id='"
                + typeId + "')";
        try {
            // query to obtain a object array representing all items
            // fetched from DB by this 'selectSql'
            object = DbTools.queryDb(rmiConnection, selectSql);

            // if the array is legal, convert it to String[][] dataStr
            if (object != null && object.length > 0) {
                // convert to string array
                String[][] dataStr = StringTools.convert(object);

                data = new ArrayList<ModelGlobalData>(dataStr.length);

                HashMap hm = new HashMap(dataStr.length);

                for (int i = 0; i < dataStr.length; i++) {
                    hm.put("Id", dataStr[i][0]);
                    hm.put("Name", dataStr[i][1]);
                    hm.put("Description", dataStr[i][2]);
                    hm.put("DataTypeId", dataStr[i][3]);
                    hm.put("DataLength", dataStr[i][4]);
                    hm.put("InitValue", dataStr[i][5]);

                    // 'ModelGlobalData' construct function
                    ModelGlobalData data_i = new ModelGlobalData(hm);

                    // set some attributes which may be null
                    if (dataStr[i][6] != null) {
                        data_i.setModelHeaderId(Integer.parseInt(dataStr[i][6]));
                    }
                    if (dataStr[i][7] != null) {
                        data_i.setProcessId(Integer.parseInt(dataStr[i][7]));
                    }
                    if (dataStr[i][8] != null) {
                        data_i.setGoalId(Integer.parseInt(dataStr[i][8]));
                    }

                    // add 'data_i' to the return array 'data'
                    data.add(i, data_i);
                }
            }
            Util.debugPrint("Get ModelGlobalData(s) successfully!");
            return data;
        } catch (Exception e) {
            Util.println("Could not get ModelGlobalData(s) by data_type_id " + typeId);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /**
     * retrieve items by model header id
     * @param headerId
     * @return
     * @throws Exception
     */
    @Override
    public ArrayList<ModelGlobalData> getByModelHeaderId(int headerId)
            throws Exception {
        // As in getByName, the result is null when nothing matches.
        ArrayList<ModelGlobalData> data = null;
        Object[][] object = null;
        // define a sql sentence
        String selectSql = "select " + dataFields
                + " from t_kb_model_global_data where (model_header_id='"
                + headerId + "')";
        try {
            // query to obtain a object array representing all items
            // fetched from DB by this 'selectSql'
            object = DbTools.queryDb(rmiConnection, selectSql);

            // if the array is legal, convert it to String[][] dataStr
            if (object != null && object.length > 0) {
                // convert to string array
                String[][] dataStr = StringTools.convert(object);

                data = new ArrayList<ModelGlobalData>(dataStr.length);

                HashMap hm = new HashMap(dataStr.length);

                for (int i = 0; i < dataStr.length; i++) {
                    hm.put("Id", dataStr[i][0]);
                    hm.put("Name", dataStr[i][1]);
                    hm.put("Description", dataStr[i][2]);
                    hm.put("DataTypeId", dataStr[i][3]);
                    hm.put("DataLength", dataStr[i][4]);
                    hm.put("InitValue", dataStr[i][5]);

                    // 'ModelGlobalData' construct function
                    ModelGlobalData data_i = new ModelGlobalData(hm);
                    // set some attributes which may be null
                    if (dataStr[i][6] != null) {
                        data_i.setModelHeaderId(Integer.parseInt(dataStr[i][6]));
                    }
                    if (dataStr[i][7] != null) {
                        data_i.setProcessId(Integer.parseInt(dataStr[i][7]));
                    }
                    if (dataStr[i][8] != null) {
                        data_i.setGoalId(Integer.parseInt(dataStr[i][8]));
                    }

                    // add 'data_i' to the return array 'data'
                    data.add(i, data_i);
                }
            }
            Util.debugPrint("Get ModelGlobalData(s) successfully!");
            return data;
        } catch (Exception e) {
            Util.println("Could not get ModelGlobalData(s) by model_header_id " + headerId);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /**
     * retrieve items by process definition Id
     * @param processId
     * @return
     * @throws Exception
     */
    @Override
    public ArrayList<ModelGlobalData> getByProcessId(int processId)
            throws Exception {
        // As in getByName, the result is null when nothing matches.
        ArrayList<ModelGlobalData> data = null;
        Object[][] object = null;
        // define a sql sentence
        String selectSql = "select " + dataFields
                + " from t_kb_model_global_data where (process_def_id='"
                + processId + "')";
        try {
            // query to obtain a object array representing all items
            // fetched from DB by this 'selectSql'
            object = DbTools.queryDb(rmiConnection, selectSql);

            // if the array is legal, convert it to String[][] dataStr
            if (object != null && object.length > 0) {
                // convert to string array
                String[][] dataStr = StringTools.convert(object);

                data = new ArrayList<ModelGlobalData>(dataStr.length);

                HashMap hm = new HashMap(dataStr.length);

                for (int i = 0; i < dataStr.length; i++) {
                    hm.put("Id", dataStr[i][0]);
                    hm.put("Name", dataStr[i][1]);
                    hm.put("Description", dataStr[i][2]);
                    hm.put("DataTypeId", dataStr[i][3]);
                    hm.put("DataLength", dataStr[i][4]);
                    hm.put("InitValue", dataStr[i][5]);

                    // 'ModelGlobalData' construct function
                    ModelGlobalData data_i = new ModelGlobalData(hm);
                    // set some attributes which may be null
                    if (dataStr[i][6] != null) {
                        data_i.setModelHeaderId(Integer.parseInt(dataStr[i][6]));
                    }
                    if (dataStr[i][7] != null) {
                        data_i.setProcessId(Integer.parseInt(dataStr[i][7]));
                    }
                    if (dataStr[i][8] != null) {
                        data_i.setGoalId(Integer.parseInt(dataStr[i][8]));
                    }

                    // add 'data_i' to the return array 'data'
                    data.add(i, data_i);
                }
            }
            Util.debugPrint("Get ModelGlobalData(s) successfully!");
            return data;
        } catch (Exception e) {
            Util.println("Could not get ModelGlobalData(s) by process_def_id " + processId);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /**
     * query and return items by goal Id
     * @param goalId
     * @return
     * @throws Exception
     */
    @Override
    public ArrayList<ModelGlobalData> getByGoalId(int goalId) throws Exception {
        // As in getByName, the result is null when nothing matches.
        ArrayList<ModelGlobalData> data = null;
        Object[][] object = null;
        String selectSql = "select " + dataFields
                + " from t_kb_model_global_data where (goal_id='" + goalId + "')";

        try {
            // query to obtain a object array representing
            // all items fetched from DB by this 'selectSql'
            object = DbTools.queryDb(rmiConnection, selectSql);

            // if the array is legal, convert it to String[][] dataStr
            if (object != null && object.length > 0) {
                // convert to string array
                String[][] dataStr = StringTools.convert(object);

                data = new ArrayList<ModelGlobalData>(dataStr.length);

                HashMap hm = new HashMap(dataStr.length);

                for (int i = 0; i < dataStr.length; i++) {
                    hm.put("Id", dataStr[i][0]);
                    hm.put("Name", dataStr[i][1]);
                    hm.put("Description", dataStr[i][2]);
                    hm.put("DataTypeId", dataStr[i][3]);
                    hm.put("DataLength", dataStr[i][4]);
                    hm.put("InitValue", dataStr[i][5]);

                    // 'ModelGlobalData' construct function
                    ModelGlobalData data_i = new ModelGlobalData(hm);

                    // set some attributes which may be null
                    if (dataStr[i][6] != null) {
                        data_i.setModelHeaderId(Integer.parseInt(dataStr[i][6]));
                    }
                    if (dataStr[i][7] != null) {
                        data_i.setProcessId(Integer.parseInt(dataStr[i][7]));
                    }
                    if (dataStr[i][8] != null) {
                        data_i.setGoalId(Integer.parseInt(dataStr[i][8]));
                    }

                    // add 'data_i' to the return array 'data'
                    data.add(i, data_i);
                }
            }
            Util.debugPrint("Get ModelGlobalData(s) successfully!");
            return data;
        } catch (Exception e) {
            Util.println("Could not get ModelGlobalData(s) by goal_id " + goalId);
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /**
     * get all Items of this table
     * @return
     * @throws Exception
     */
    @Override
    public ArrayList<ModelGlobalData> getAllItem() throws Exception {
        // Reads the whole table with no paging, so the list size equals the table size. An empty
        // table gives null.
        ArrayList<ModelGlobalData> data = null;

        Object[][] object = null;
        // define a sql sentence for query all Items from this table
        String selectAllSql = "select " + dataFields
                + " from t_kb_model_global_data";
        try {
            object = DbTools.queryDb(rmiConnection, selectAllSql);

            // if the array is legal, convert it to String[][] dataStr
            if (object != null && object.length > 0) {
                // convert
                String[][] dataStr = StringTools.convert(object);

                data = new ArrayList<ModelGlobalData>(dataStr.length);
                // The shared map is reused across rows, as in the other finders.
                HashMap hm = new HashMap(dataStr.length);

                for (int i = 0; i < dataStr.length; i++) {
                    hm.put("Id", dataStr[i][0]);
                    hm.put("Name", dataStr[i][1]);
                    hm.put("Description", dataStr[i][2]);
                    hm.put("DataTypeId", dataStr[i][3]);
                    hm.put("DataLength", dataStr[i][4]);
                    hm.put("InitValue", dataStr[i][5]);

                    // 'ModelGlobalData' construct function
                    ModelGlobalData data_i = new ModelGlobalData(hm);

                    // set some attributes which may be null
                    if (dataStr[i][6] != null) {
                        data_i.setModelHeaderId(Integer.parseInt(dataStr[i][6]));
                    }
                    if (dataStr[i][7] != null) {
                        data_i.setProcessId(Integer.parseInt(dataStr[i][7]));
                    }
                    if (dataStr[i][8] != null) {
                        data_i.setGoalId(Integer.parseInt(dataStr[i][8]));
                    }

                    // add 'data_i' to the return array 'data'
                    data.add(i, data_i);
                }
            }
            Util.debugPrint("Get ModelGlobalData(s) successfully!");
            return data;
        } catch (Exception e) {
            Util.println("Could not get ModelGlobalData(s) from table t_kb_model_global_data!");
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /**
     * save ModelGlobalData Items of this table
     * @param data
     * @throws Exception
     */
    @Override
    public void save(ModelGlobalData data) throws Exception {

        // first, judge whether this object exists in DB, if true, return
        if (ifContain(data.getId())) {
            // An existing id is silently skipped. It is only logged, and the row is neither
            // changed nor reported as an error.
            Util.println("This ModelGlobalData already exists!");
            return;
        }

        // generate a sql sentence
        String[] insertSql = new String[1];
        // The insert names no columns, so the values must follow the table's own column order.
        // These nine values match the dataFields order. Numbers are written as quoted literals,
        // e.g. id 42 becomes '42'.
        insertSql[0] = "insert into t_kb_model_global_data values(" + "'"
                + data.getId() + "'," + "'" + escapeSql(data.getName()) + "'," + "'"
                + escapeSql(data.getDescription()) + "'," + "'" + data.getDataTypeId()
                + "'," + "'" + data.getDataLength()
                + "'," + "'" + escapeSql(data.getInitValue()) + "'," + "'"
                + data.getModelHeaderId() + "'," + "'" + data.getProcessId()
                + "'," + "'" + data.getGoalId() + "')";

        try {
            // Runs as a single-statement batch. The outcome, beyond an exception, is not checked.
            DbTools.execSql(rmiConnection, insertSql);
            Util.debugPrint("Save ModelGlobalData named " + data.getName() + " successfully!");
        } catch (Exception e) {
            Util.println("Could not save ModelGlobalData named " + data.getName());
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /**
     * save or update an 'ModelGlobalData' Item to this table
     * @param data
     * @throws Exception
     */
    @Override
    public void saveOrUpdate(ModelGlobalData data)
            throws Exception {

        // first, judge whether this item exists or not,
        // if false, save this 'data' as a new one, and return
        if (!ifContain(data.getId())) {
            // save repeats the existence check, so a row added between the two checks is skipped
            // rather than overwritten.
            save(data);
        } else {
            // otherwise, update the content
            String[] updateSql = new String[1];

            // generate a SQL sentence for update
            updateSql[0] = "update t_kb_model_global_data set "
                    + "name=" + "'" + escapeSql(data.getName()) + "'," + " description="
                    + "'" + escapeSql(data.getDescription()) + "'," + " data_type_id="
                    + "'" + data.getDataTypeId() + "'"
                    + "," + " data_length=" + "'" + data.getDataLength()
                    + "'," + " init_value=" + "'" + escapeSql(data.getInitValue())
                    + "'," + " model_header_id=" + "'" + data.getModelHeaderId()
                    + "'," + " process_def_id=" + "'" + data.getProcessId()
                    + "'," + " goal_id=" + "'" + data.getGoalId() + "'" + " where "
                    + "global_data_id=" + "'" + data.getId() + "'";

            try {
                // The full object is logged before the update runs.
                Util.debugPrint("\nModelGlobalDataDAO:SaveOrUpdate: " + data.toString());
                // Every column except the id is overwritten from the object, including optional
                // ids that may hold their default values.
                DbTools.execSql(rmiConnection, updateSql);
            } catch (Exception e) {
                Util.println("Could not save or update ModelGlobalData named: " + data.getName());
                e.printStackTrace();
                throw new Exception(e);
            }
        }
    }

    /**
     * delete a ModelGlobalData Item from this table
     * @param data
     * @throws Exception
     */
    @Override
    public void delete(ModelGlobalData data) throws Exception {

        // first, judge whether the table contains this object
        if (!ifContain(data.getId())) {
            // A missing id is only logged, and nothing is thrown.
            Util.println("This object does not contain in DB!");
            return;
        }

        try {
            // if contain, delete this item from DB
            String deleteSql[] = new String[1];
            deleteSql[0] = "delete from t_kb_model_global_data where "
                    + "(global_data_id='" + data.getId() + "')";
            // Removes every row carrying this id, not just one.
            DbTools.execSql(rmiConnection, deleteSql);
            Util.debugPrint("Delete ModelGlobalData Successfully!");
        } catch (Exception e) {
            Util.println("Could not delete ModelGlobalData named: " + data.getName());
            e.printStackTrace();
            throw new Exception(e);
        }
    }

    /**
     * delete ModelGlobalData Items from this table
     * @param data
     * @throws Exception
     */
    public void delete(ArrayList data) throws Exception {

        // A null list is a no-op. An empty list does nothing.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Each element must be a ModelGlobalData. Any other type throws ClassCastException
                // here, outside the try, so it is not wrapped.
                ModelGlobalData data0 = (ModelGlobalData) data.get(i);
                try {
                    // Each delete runs as its own statement. The first failure stops the loop, and
                    // rows already deleted stay deleted.
                    delete(data0);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new Exception(e);
                }
            }
        }
    }

    /**
     * delete all ModelGlobalData Items
     * @throws Exception
     */
    @Override
    public void deleteAllItem() throws Exception {
        // define a array to save the SQL sentence
        String deleteAllSql[] = new String[1];

        // generate a SQL sentence
        deleteAllSql[0] = "delete from t_kb_model_global_data";

        // Removes every row with no condition. There is no existence check, and an empty table is
        // not an error.
        try {
            // execute the delete sentence to DB
            DbTools.execSql(rmiConnection, deleteAllSql);
            // This is printed with println, not debugPrint, so it always appears.
            Util.println("All Items in table t_kb_model_global_data were deleted!");
        } catch (Exception e) {
            // if failure, throw a new exception
            Util.println("Delete All Items in Table t_kb_model_global_data failure!");
            e.printStackTrace();
            throw new Exception(e);
        }
    }
}
