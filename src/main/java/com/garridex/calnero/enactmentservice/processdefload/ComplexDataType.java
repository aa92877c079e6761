/*
 * Flattens the non-primitive relevant data items of a process definition into primitive leaf
 * items. splitData picks each item whose type id is not one of the eight primitive constants and
 * looks up its type. It has split walk that type's field list recursively, collecting one "typeId
 * dotted.path" string per leaf in entries, with the owning item's data id at the same index in
 * parents. Each leaf then gets a new data id above the current maximum and is added to the process
 * definition with a ComplexDataId linking it to its parent; the same link is inserted into
 * t_complex_data_id. Both lists persist between calls on one instance, and nothing here clears
 * them.
 */
package com.garridex.calnero.enactmentservice.processdefload;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ComplexDataId;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.RelevantDataDef;
import com.garridex.calnero.enactmentservice.model.RelevantDataType;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ComplexDataType
{
	/**
	 * Leaf strings of the form "typeId name.field[.field...]", appended by split in the order the
	 * fields are met.
	 */
	private List entries = new ArrayList();

	/**
	 * Parent data id of each entry, kept in the same order as entries.
	 */
	private List parents = new ArrayList();

	public ComplexDataType()
	{

	}

	public synchronized void splitData(ProcessDef processDef)
			throws OperateException
	{
		List dList = processDef.getRelevantDataDefList();
		RelevantDataDef data = null;
		RelevantDataType type = null;
		int parentDataId = 0;
		int mIndex = 0;
		int processDefId = 0;
		int dataLength = 0;
		int scope = 0;
		int dataId = 0;
		String initValue = null;
		String desc = null;
		String name = null;

		processDefId = processDef.getProcessDefId();
		mIndex = processDef.getProcessModel().getMId();
		// A definition with no data list, or an empty one, is left unchanged and nothing is
		// written to the database.
		if (dList != null && dList.size() != 0)
		{
			for (int i = 0; i < dList.size(); i++)
			{
				data = (RelevantDataDef) dList.get(i);
				int typeId = data.getDataTypeId();
				parentDataId = data.getDataId();
				if (typeId != ProcessConstant.SHORTTYPE
						&& typeId != ProcessConstant.INTTYPE
						&&

						typeId != ProcessConstant.LONGTYPE
						&& typeId != ProcessConstant.FLOATTYPE
						&&

						typeId != ProcessConstant.DOUBLETYPE
						&& typeId != ProcessConstant.STRINGTYPE
						&& typeId != ProcessConstant.CHARTYPE
						&& typeId != ProcessConstant.BOOLEANTYPE)
				{
					type = this.getTypeDef(typeId, processDef);
					this.split(data.getName(), type.getTypeDef(), processDef);
					// Pads parents up to the length of entries, so every leaf that split just
					// added gets this item's data id; e.g. 2 earlier entries and 3 new ones add 3
					// copies.
					while (parents.size() < entries.size())
					{
						parents.add(new Integer(parentDataId));
					}
				}
			}


			// New ids start one above the largest id present before any leaf is added; e.g.
			// existing ids 1, 2 and 5 give the leaves 6, 7 and so on.
			int count = this.getMaxDataId(processDef) + 1;
			String[] temp = new String[2];
			int j = 0;
			for (int i = 0; i < entries.size(); i++)
			{
				String temps = (String) entries.get(i);
				// Splits the entry at the space into the type id (temp[0]) and the dotted path
				// used as the leaf's name (temp[1]); temp and j are reused for each entry, which
				// is why j is reset after the loop.
				StringTokenizer tokenizer = new StringTokenizer(temps, " ",
						false);
				while (tokenizer.hasMoreTokens())
				{
					temp[j] = tokenizer.nextToken();
					j++;
				}
				j = 0;

				data = new RelevantDataDef(count, temp[1], processDefId, mIndex,
						desc, dataLength, initValue, scope);

				data.setDataTypeId(Integer.parseInt(temp[0]));
				processDef.addRelevantDataDef(data);

				// Each leaf is linked to the complex item it came from.
				parentDataId = ((Integer) parents.get(i)).intValue();
				ComplexDataId complexDataId = new ComplexDataId(parentDataId,
						count);
				complexDataId.setProcessDef(processDef);
				processDef.addComplexDataId(complexDataId);
				String[] tempArray = new String[1];
				// Persists the same parent-to-leaf link that was added to the process definition
				// above; the statement holds only integer values.
				tempArray[0] = "insert into t_complex_data_id(m_id,process_def_id,parent_data_id,data_id) "
						+ "values("
						+ mIndex
						+ ","
						+ processDefId
						+ ","
						+ parentDataId + "," + count + ")";

				DbTools.execSql(tempArray);
				count++;
			}
		}
	}

	/**
	 * typeDef is a comma list of "type field" pairs. Primitive type ids become entries; a type
	 * token naming a type, or any other type id, is expanded recursively with the path extended.
	 * Self-referencing types recurse without end.
	 */
	private void split(String name, String typeDef, ProcessDef processDef)
	{
		StringTokenizer commaTokenizer = new StringTokenizer(typeDef, ",",
				false);
		StringTokenizer blankTokenizer = null;
		String token = null;
		String blankToken = null;
		String[] temp = new String[2];
		while (commaTokenizer.hasMoreTokens())
		{
			token = commaTokenizer.nextToken();
			blankTokenizer = new StringTokenizer(token, " ", false);
			// countTokens shrinks as tokens are taken, so for "type field" the loop runs at i=0 (2
			// left) and i=1 (1 left) and stops at i=2 (0 left), reading exactly two tokens.
			for (int i = 0; i <= blankTokenizer.countTokens(); i++)
			{
				temp[i] = blankTokenizer.nextToken();
			}

			// A type token naming a type is expanded by name.
			RelevantDataType nested = this.getTypeDef(temp[0].trim(), processDef);
			if (nested != null)
			{
				this.split(name + "." + temp[1], nested.getTypeDef(), processDef);
			}
			else if (Integer.parseInt(temp[0].toString().trim()) == ProcessConstant.SHORTTYPE)
			{
				// Each primitive branch records the type id, a space and the extended path; e.g.
				// name "order" with the token "INTTYPE qty" adds INTTYPE's value followed by "
				// order.qty".
				String str = ProcessConstant.SHORTTYPE + " " + name + "."
						+ temp[1];
				entries.add(str);
			}
			else if (Integer.parseInt(temp[0].trim().toString()) == ProcessConstant.BOOLEANTYPE)
			{
				String str = ProcessConstant.BOOLEANTYPE + " " + name + "."
						+ temp[1];
				entries.add(str);
			}
			else if (Integer.parseInt(temp[0].trim().toString()) == ProcessConstant.DOUBLETYPE)
			{
				String str = ProcessConstant.DOUBLETYPE + " " + name + "."
						+ temp[1];
				entries.add(str);
			}
			else if (Integer.parseInt(temp[0].trim().toString()) == ProcessConstant.FLOATTYPE)
			{
				String str = ProcessConstant.FLOATTYPE + " " + name + "."
						+ temp[1];
				entries.add(str);
			}
			else if (Integer.parseInt(temp[0].trim().toString()) == ProcessConstant.INTTYPE)
			{
				String str = ProcessConstant.INTTYPE + " " + name + "."
						+ temp[1];
				entries.add(str);
			}
			else if (Integer.parseInt(temp[0].trim().toString()) == ProcessConstant.LONGTYPE)
			{
				String str = ProcessConstant.LONGTYPE + " " + name + "."
						+ temp[1];
				entries.add(str);
			}
			else if (Integer.parseInt(temp[0].trim().toString()) == ProcessConstant.STRINGTYPE)
			{
				String str = ProcessConstant.STRINGTYPE + " " + name + "."
						+ temp[1];
				entries.add(str);
			}
			else if (Integer.parseInt(temp[0].trim().toString()) == ProcessConstant.CHARTYPE)
			{
				String str = ProcessConstant.CHARTYPE + " " + name + "."
						+ temp[1];
				entries.add(str);
			}
			else
			{
				// Any other numeric id is expanded through getTypeDef(int); a type token that is
				// neither a known type name nor a number fails with NumberFormatException at the
				// first parseInt above.
				String str = name + "." + temp[1];
				this.split(str, this.getTypeDef(
						Integer.parseInt(temp[0].trim()), processDef)
						.getTypeDef(), processDef);
			}
		}
	}

	/**
	 * Returns the first type whose trimmed name equals typeName exactly. It returns null when
	 * there is no type list or no match, which lets split fall through to numeric ids.
	 */
	private RelevantDataType getTypeDef(String typeName, ProcessDef processDef)
	{
		List typeList = processDef.getRelevantDataTypeList();
		if (typeList != null)
		{
			for (int i = 0; i < typeList.size(); i++)
			{
				if (((RelevantDataType) typeList.get(i)).getName().trim()
						.equals(typeName))
				{
					return (RelevantDataType) typeList.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first type with the given data type id, or null if the list is missing or holds
	 * no such type.
	 */
	private RelevantDataType getTypeDef(int typeId, ProcessDef processDef)
	{
		List typeList = processDef.getRelevantDataTypeList();
		if (typeList != null)
		{
			for (int i = 0; i < typeList.size(); i++)
			{
				if (((RelevantDataType) typeList.get(i)).getDataTypeId() == typeId)
				{
					return (RelevantDataType) typeList.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Returns the largest data id among the current items, or 0 when the list is null or empty or
	 * holds no positive id.
	 */
	private synchronized int getMaxDataId(ProcessDef processDef)
	{
		List dList = processDef.getRelevantDataDefList();
		RelevantDataDef data = null;
		int tempDataId = 0;
		int maxDataId = 0;
		if (dList != null)
		{
			for (int i = 0; i < dList.size(); i++)
			{
				data = (RelevantDataDef) dList.get(i);
				tempDataId = data.getDataId();
				if (tempDataId > maxDataId)
				{
					maxDataId = tempDataId;
				}
			}

			return maxDataId;
		}
		else
		{
			return 0;
		}
	}
}
