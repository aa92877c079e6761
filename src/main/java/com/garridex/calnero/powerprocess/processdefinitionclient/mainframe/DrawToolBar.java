package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.CommandSetCreateActivityMode;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.CommandSetMode;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller.CommandSetModeEx;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.ModeCreateLabel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.ModeLock;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.ModeSelect;
import com.garridex.calnero.powerprocess.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;

import java.awt.FlowLayout;

import javax.swing.JToolBar;


public class DrawToolBar extends JToolBar
{
	private static final long serialVersionUID = 5877569829921358932L;

	private static ImageResource imageResource = ImageFactory.getImageResource();

	private ButtonPanel[] buttons;

	private String[] buttonTips;

	/**
	 * Kept in the same order as buttonTips_Dis, because a tooltip is picked by its index in this
	 * array. Only the last entry (the ModeLock one) is kept outside the button group, and
	 * isLocked() reads it.
	 */
	private ButtonPanel[] buttons_Dis =
		{
			new ButtonPanel(new CommandSetMode(ModeSelect.class,
					imageResource.getIcon(11), "")),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(12), "", 1)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(20), "", 2)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(17), "", 7)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(88), "", 16)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(16), "", 9)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(80), "", 13)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(91), "", 18)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(15), "", 8)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(14), "", 3)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(13), "", 5)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(19), "", 10)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(50), "", 11)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(18), "", 6)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(89), "", 17)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(21), "", 12)),
			new ButtonPanel(new CommandSetModeEx(imageResource.getIcon(22),
					"", 1)),
			new ButtonPanel(new CommandSetModeEx(imageResource.getIcon(45),
					"", 2)),
			new ButtonPanel(new CommandSetMode(ModeCreateLabel.class, imageResource.getIcon(44),
					"")),
			new ButtonPanel(new CommandSetMode(ModeLock.class, imageResource.getIcon(43),
					""))

		};

	/**
	 * This is buttons_Dis without the CommandSetCreateActivityMode entry for icon 80 and type 13,
	 * so it has one entry fewer and every later index shifts down by one. Each tooltip is found by
	 * position only, so the matching tips array must drop its entry at the same index.
	 */
	private ButtonPanel[] buttons_NoDis =
		{
			new ButtonPanel(new CommandSetMode(ModeSelect.class,
					imageResource.getIcon(11), "")),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(12), "", 1)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(20), "", 2)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(17), "", 7)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(88), "", 16)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(16), "", 9)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(91), "", 18)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(15), "", 8)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(14), "", 3)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(13), "", 5)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(19), "", 10)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(50), "", 11)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(18), "", 6)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(89), "", 17)),
			new ButtonPanel(new CommandSetCreateActivityMode(imageResource.getIcon(21), "", 12)),
			new ButtonPanel(new CommandSetModeEx(imageResource.getIcon(22),
					"", 1)),
			new ButtonPanel(new CommandSetModeEx(imageResource.getIcon(45),
					"", 2)),
			new ButtonPanel(new CommandSetMode(ModeCreateLabel.class, imageResource.getIcon(44),
					"")),
			new ButtonPanel(new CommandSetMode(ModeLock.class, imageResource.getIcon(43),
					""))
		};

	/**
	 * Parallel to buttons_Dis: entry i is the tooltip for buttons_Dis[i], so both arrays have 20
	 * entries. An insertion here without the matching button pairs every later tooltip with the
	 * wrong button.
	 */
	private String[] buttonTips_Dis =
		{
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.129"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.130"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.131"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.22"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.asynactivitygroup03"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.24"),
					I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.27"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.527"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.23"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.18"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.20"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.25"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.26"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.21"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.522"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.132"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.133")
					+ "("
					+ I18NTools.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.134") + ")",
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.133")
					+ "("
					+ I18NTools.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.135") + ")",
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.521"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.136")

		};

	/**
	 * Read by index against buttons_NoDis, and only the first buttons.length entries are ever
	 * used. Any entry beyond that count is never shown.
	 */
	private String[] buttonTips_NoDis =
		{
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.129"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.130"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.131"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.22"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.asynactivitygroup03"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.24"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.527"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.23"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.18"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.20"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.25"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.26"),
			I18NTools
					.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.21"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.522"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.132"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.133")
					+ "("
					+ I18NTools.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.134") + ")",
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.133")
					+ "("
					+ I18NTools.getString(
							"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
							"I18N.135") + ")",
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.521"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.136"),
			I18NTools.getString(
					"com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
					"I18N.137")
		};

	/**
	 * Both button sets are built as field initializers before this body runs. The flag only
	 * chooses which pair of arrays is used.
	 */
	public DrawToolBar()
	{
		super();

		try
		{
			// A flag of exactly "1" selects the distributed set, and any other non-null value
			// selects the other set. A null flag throws here, so the catch block prints the trace,
			// buttons stays null, the toolbar is left with no children, and later calls to
			// setEnabled, isLocked or setSelectMode throw.
			if (Globals.getDistributeFlag().equals("1"))
			{
				buttons = buttons_Dis;
				buttonTips = buttonTips_Dis;
			}
			else
			{
				buttons = buttons_NoDis;
				buttonTips = buttonTips_NoDis;
			}

			// This must run after buttons and buttonTips are chosen, because it indexes both
			// arrays.
			jbInit();

		}
		catch (Exception e)
		{
			// A failure is only printed, so the object can still be built with a partly filled
			// toolbar.
			e.printStackTrace();
		}
	}

	/**
	 * Lays out every button left to right with no gaps and a fixed toolbar. The rule is
	 * buttons.length >= 4, because the index of the inner separator is buttons.length - 4.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
		this.setFloatable(false);

		ButtonPanelGroup btnGroup = new ButtonPanelGroup();
		// The bound stops before the last button, so the lock button is added separately below and
		// never joins btnGroup.
		for (int i = 0; i < buttons.length - 1; i++)
		{
			// For 20 buttons this is i = 16, which puts a separator before the four last buttons:
			// the two CommandSetModeEx buttons, the label button and the lock button. Only three
			// of those four are in this loop.
			if (i == buttons.length - 4)
			{
				this.add(new ToolBarSeparator());

			}

			this.add(buttons[i]);
			btnGroup.add(buttons[i]);

			buttons[i].setToolTipText(buttonTips[i]);
			buttons[i].setRequestFocusEnabled(false);
			// Every button starts locked.
			buttons[i].setLocked(true);

		}

		// The last (lock) button stays outside the button group
		this.add(new ToolBarSeparator());
		// The lock button is set up the same way as the others but without a group. Selecting it
		// does not go through btnGroup.
		this.add(buttons[buttons.length - 1]);
		buttons[buttons.length - 1].setToolTipText(buttonTips[buttons.length - 1]);
		buttons[buttons.length - 1].setRequestFocusEnabled(false);
		buttons[buttons.length - 1].setLocked(true);

	}

	/**
	 * This only toggles each button. super.setEnabled is never called, so the toolbar's own
	 * enabled state stays unchanged.
	 */
	@Override
	public void setEnabled(boolean b)
	{
		for (int i = 0; i < buttons.length; i++)
		{
			buttons[i].setEnabled(b);
		}
	}

	/**
	 * Returns the live array itself, so changes a caller makes to it show up in this toolbar.
	 */
	public ButtonPanel[] getButton()
	{

		return buttons;
	}

	/**
	 * The lock state is the locked flag of the last button, which by construction is the ModeLock
	 * button.
	 */
	public boolean isLocked()
	{
		return buttons[buttons.length - 1].isLocked();
	}

	/**
	 * Index 0 is the ModeSelect button in both sets. Setting it selected goes through the button
	 * itself rather than the group.
	 */
	public void setSelectMode()
	{
		buttons[0].setSelected(true);
	}

}
