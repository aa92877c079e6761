/*
 * Application step that reads six arguments: target URL, process definition id, name, operator,
 * description and mode. It builds a start-process request tied to the current activity instance,
 * stores it through DistributeController, and sends it at once if storing succeeded. It returns
 * false in every case; a short argument array or a non-numeric id is caught and printed.
 */
package com.garridex.calnero.distribute.rmi;

import com.garridex.calnero.distribute.AbstractApp;

public class RmiProcessLancher extends AbstractApp
{

	public boolean execute(String[] args)
	{

		try
		{
			String url = args[0];
			String processDefinitionId = args[1];
			String processName = args[2];
			String operator = args[3];
			String description = args[4];
			String mode = args[5];
			// Attaching the activity instance lets the asynchronous send path, or a later
			// completeActivity call, finish this activity.
			int activityInstanceId = getActivityIns().getId();

			DistributeMessage message = MessageBuilder.instance().
			    createStartProcessMessage(url,
			                              Integer.parseInt(processDefinitionId),
			                              processName,
			                              operator,
			                              description,
			                              DistributeMessage.MODE_SYNCH.
			                              equalsIgnoreCase(mode));

			message.setActivityInstanceId(activityInstanceId);
			// Only a stored message is sent, so a failed insert means nothing goes out.
			if (DistributeController.instance().addMessage(message))
			{
				DistributeController.instance().sendMessage(message);
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return false;
	}
}
