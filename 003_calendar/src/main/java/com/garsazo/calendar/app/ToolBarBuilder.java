/*
 * Builds the calendar window's toolbar as a fixed sequence of buttons, grouped by separators. Each
 * button comes from the inherited createButton, which takes an icon, an action command, a tooltip
 * from the messages argument and the shared ActionListener; its visible text comes from the
 * inherited labels field. Most buttons are also stored in fields of the MainFrame given to the
 * constructor, so the frame can reach them after building. buildToolBar reads that frame, so the
 * constructor must have stored it first.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.garsazo.calendar.printing.IconLoader;
import com.garsazo.calendar.printing.Messages;
import com.garsazo.calendar.printing.ToolBarBase;
import com.garsazo.calendar.printing.ToolBarButton;

final class ToolBarBuilder extends ToolBarBase {
	/**
	 * The order of the toolBar.add calls is the left-to-right order on screen, and each
	 * addSeparator call closes the group of buttons added before it.
	 */
	@Override
	protected final void buildToolBar(Messages messages, ActionListener actionListener) {
		// The New button gets a null action command and is kept only in this local variable, not
		// in a frame field; its own behaviour comes from the NewButtonMouseListener added below.
		JButton jButton1 = createButton(
				IconLoader
						.loadIcon(
								"images/new24.png"),
				null,
				messages.get("tip.new"),
				actionListener);
		// A floatable toolbar can be dragged out of its window, and an X alignment of 0.0
		// left-aligns it when the parent uses a BoxLayout.
		toolBar.setFloatable(true);
		toolBar.setAlignmentX(0.0F);
		// Label keys use the "toolbar." prefix and tooltip keys use "tip.", so each button needs
		// an entry under both prefixes.
		jButton1.setText(labels.get("toolbar.new"));
		jButton1.addMouseListener(new NewButtonMouseListener(
				panel));
		toolBar.add(jButton1);
		// The Open button, like New, is kept only locally, so the frame has no field through which
		// to reach it later.
		ToolBarButton toolbarbutton = createButton(
				IconLoader
						.loadIcon(
								"images/open24.png"),
				("OPEN"),
				messages.get("tip.open"),
				actionListener);
		toolbarbutton.setText(labels.get("toolbar.open"));
		toolBar.add(toolbarbutton);
		// From here on, each button is assigned to a field of the frame before it is added, so
		// those fields are set as soon as this method returns.
		panel.saveButton = createButton(
				IconLoader
						.loadIcon(
								"images/save24.png"),
				"SAVE",
				messages.get("tip.save"),
				actionListener);
		panel.saveButton.setText(labels.get("toolbar.save"));
		toolBar.add(panel.saveButton);
		// Ends the first group of three buttons (New, Open, Save).
		toolBar.addSeparator();

		panel.previewButton = createButton(
				IconLoader
						.loadIcon(
								"images/preview24.png"),
				"PREVIEW",
				messages.get("tip.preview"), actionListener);
		panel.previewButton.setText(labels.get("toolbar.preview"));
		toolBar.add(panel.previewButton);

		panel.printButton = createButton(
				IconLoader
						.loadIcon(
								"images/print24.png"),
				"PRINT",
				messages.get("tip.print"),
				actionListener);
		panel.printButton.setText(labels.get("toolbar.print"));
		toolBar.add(panel.printButton);

		panel.mailButton = createButton(
				IconLoader
						.loadIcon(
								"images/mail24.png"),
				"MAIL",
				messages.get("tip.mail"), actionListener);
		panel.mailButton.setText(labels.get("toolbar.mail"));
		toolBar.add(panel.mailButton);
		toolBar.addSeparator();

		panel.cutButton = createButton(
				IconLoader
						.loadIcon(
								"images/cut24.png"),
				"CUT",
				messages.get("tip.cut"),
				actionListener);
		panel.cutButton.setText(labels.get("toolbar.cut"));
		toolBar.add(panel.cutButton);
		panel.copyButton = createButton(
				IconLoader
						.loadIcon(
								"images/copy24.png"),
				"COPY",
				messages.get("tip.copy"),
				actionListener);
		panel.copyButton.setText(labels.get("toolbar.copy"));
		toolBar.add(panel.copyButton);
		panel.pasteButton = createButton(
				IconLoader
						.loadIcon(
								"images/paste24.png"),
				"PASTE",
				messages.get("tip.paste"),
				actionListener);
		panel.pasteButton.setText(labels.get("toolbar.paste"));
		toolBar.add(panel.pasteButton);

		toolBar.addSeparator();
		panel.copyStyleButton = createButton(
				IconLoader
						.loadIcon(
								"images/copyStyle24.png"),
				"COPY_STYLE",
				messages.get("tip.copyStyle"), actionListener);
		panel.copyStyleButton.setText(labels.get("toolbar.copyStyle"));
		toolBar.add(panel.copyStyleButton);
		panel.pasteStyleButton = createButton(
				IconLoader
						.loadIcon(
								"images/pasteStyle24.png"),
				"PASTE_STYLE",
				messages.get("tip.pasteStyle"), actionListener);
		panel.pasteStyleButton.setText(labels.get("toolbar.pasteStyle"));
		toolBar.add(panel.pasteStyleButton);
		toolBar.addSeparator();

		panel.insertImageButton = createButton(
				IconLoader
						.loadIcon(
								"images/insertImage.png"),
				"INSERT_IMAGE",
				messages.get("tip.insertImage"),
				actionListener);
		panel.insertImageButton
				.setText(labels.get("toolbar.insertImage"));
		toolBar.add(panel.insertImageButton);
		panel.insertIconButton = createButton(
				IconLoader
						.loadIcon(
								"images/insertIcon.png"),
				"INSERT_ICON",
				messages.get("tip.insertIcon"),
				actionListener);
		panel.insertIconButton
				.setText(labels.get("toolbar.insertIcon"));
		toolBar.add(panel.insertIconButton);
		panel.clearButton = createButton(
				IconLoader
						.loadIcon(
								("images/clear.png")),
				"CLEAR",
				messages.get("tip.clear"), actionListener);
		panel.clearButton.setText(labels.get("toolbar.clear"));
		toolBar.add(panel.clearButton);
		toolBar.addSeparator();

		panel.alignLeftButton = createButton(
				IconLoader
						.loadIcon(
								"images/alignLeft24.png"),
				"ALIGN_LEFT",
				messages.get("tip.alignLeft"), actionListener);
		panel.alignLeftButton
				.setText(labels.get("toolbar.alignLeft"));
		toolBar.add(panel.alignLeftButton);

		panel.alignCenterButton = createButton(
				IconLoader
						.loadIcon(
								"images/alignCenter24.png"),
				"ALIGN_CENTER",
				messages.get("tip.alignCenter"),
				actionListener);
		panel.alignCenterButton
				.setText(labels.get("toolbar.alignCenter"));
		toolBar.add(panel.alignCenterButton);
		panel.alignRightButton = createButton(
				IconLoader
						.loadIcon(
								"images/alignRight24.png"),
				"ALIGN_RIGHT",
				messages.get("tip.alignRight"),
				actionListener);
		panel.alignRightButton
				.setText(labels.get("toolbar.alignRight"));
		toolBar.add(panel.alignRightButton);

		toolBar.addSeparator();
		// The font-size button also passes a null command; its FontSizeListener receives the
		// frame, so the frame's fields must already be set when that listener runs.
		panel.fontSizeButton = createButton(
				IconLoader
						.loadIcon(
								"images/fontSize.png"),
				null,
				messages.get("tip.fontSize"), actionListener);
		panel.fontSizeButton
				.setText(labels.get("toolbar.fontSize"));
		panel.fontSizeButton
				.addMouseListener(
						new FontSizeListener(
								panel));
		toolBar.add(panel.fontSizeButton);
		// Bold, Italic and Underline form one group that ends at the next separator.
		panel.boldButton = createButton(
				IconLoader
						.loadIcon(
								("images/bold.png")),
				"BOLD",
				messages.get("tip.bold"), actionListener);
		panel.boldButton.setText(labels.get("toolbar.bold"));
		toolBar.add(panel.boldButton);
		panel.italicButton = createButton(
				IconLoader
						.loadIcon(
								("images/italic.png")),
				"ITALIC",
				messages.get("tip.italic"), actionListener);
		panel.italicButton.setText(labels.get("toolbar.italic"));
		toolBar.add(panel.italicButton);
		panel.underlineButton = createButton(
				IconLoader
						.loadIcon(
								("images/underline.png")),
				"UNDERLINE",
				messages.get("tip.underline"),
				actionListener);
		panel.underlineButton
				.setText(labels.get("toolbar.underline"));
		toolBar.add(panel.underlineButton);
		toolBar.addSeparator();

		panel.bgColorButton = createButton(
				IconLoader
						.loadIcon(
								("images/bgcolor24.png")),
				"BGCOLOR",
				messages.get("tip.bgColor"), actionListener);
		// The label keys for the two colour buttons are all lowercase ("toolbar.bgcolor",
		// "toolbar.textcolor"), while their tooltip keys are camel case. Resource lookups match
		// keys exactly, so both spellings must exist as written.
		panel.bgColorButton
				.setText(labels.get("toolbar.bgcolor"));
		toolBar.add(panel.bgColorButton);
		panel.textColorButton = createButton(
				IconLoader
						.loadIcon(
								("images/textcolor24.png")),
				"TEXT_COLOR",
				messages.get("tip.textColor"),
				actionListener);
		panel.textColorButton
				.setText(labels.get("toolbar.textcolor"));
		toolBar.add(panel.textColorButton);
	}

	/**
	 * The frame that receives the button references. It is set only by the constructor and is read
	 * throughout buildToolBar.
	 */
	private MainFrame panel;

	/**
	 * The constructor is package-private and does no null check, so a null frame fails with a
	 * NullPointerException at the first field assignment in buildToolBar.
	 */
	ToolBarBuilder(MainFrame panel1) {
		panel = panel1;
	}
}
