package com.garsazo.calendar.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the components of a form in two columns. The components are added
 * with a plain add(c), in label/field pairs: the labels go in the first column
 * at their preferred width, the fields fill the rest of the width of the second
 * column. Each row is as high as the taller of its pair.
 */
public final class FormLayout implements LayoutManager {

	private static final int HGAP = 5;
	private static final int VGAP = 5;

	public FormLayout() {
		super();
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return layoutSize(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return layoutSize(parent, false);
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			int labelWidth = labelWidth(parent, true);
			int fieldX = insets.left + labelWidth + HGAP;
			int fieldWidth = Math.max(0, parent.getWidth() - insets.right - fieldX);
			int y = insets.top;
			int count = parent.getComponentCount();
			for (int i = 0; i < count; i += 2) {
				Component label = parent.getComponent(i);
				Component field = i + 1 < count ? parent.getComponent(i + 1) : null;
				int rowHeight = rowHeight(label, field, true);
				if (rowHeight == 0) {
					continue;
				}
				label.setBounds(insets.left, y, size(label, true).width, rowHeight);
				if (field != null) {
					field.setBounds(fieldX, y, fieldWidth, rowHeight);
				}
				y += rowHeight + VGAP;
			}
		}
	}

	private Dimension layoutSize(Container parent, boolean preferred) {
		synchronized (parent.getTreeLock()) {
			int fieldWidth = 0;
			int height = 0;
			int count = parent.getComponentCount();
			for (int i = 0; i < count; i += 2) {
				Component label = parent.getComponent(i);
				Component field = i + 1 < count ? parent.getComponent(i + 1) : null;
				int rowHeight = rowHeight(label, field, preferred);
				if (rowHeight == 0) {
					continue;
				}
				if (field != null) {
					fieldWidth = Math.max(fieldWidth, size(field, preferred).width);
				}
				height += (height > 0 ? VGAP : 0) + rowHeight;
			}
			Insets insets = parent.getInsets();
			return new Dimension(insets.left + labelWidth(parent, preferred) + HGAP + fieldWidth + insets.right,
					insets.top + height + insets.bottom);
		}
	}

	private static int labelWidth(Container parent, boolean preferred) {
		int width = 0;
		for (int i = 0; i < parent.getComponentCount(); i += 2) {
			width = Math.max(width, size(parent.getComponent(i), preferred).width);
		}
		return width;
	}

	private static int rowHeight(Component label, Component field, boolean preferred) {
		int height = size(label, preferred).height;
		if (field != null) {
			height = Math.max(height, size(field, preferred).height);
		}
		return height;
	}

	// An invisible component takes no room
	private static Dimension size(Component c, boolean preferred) {
		if (!c.isVisible()) {
			return new Dimension(0, 0);
		}
		return preferred ? c.getPreferredSize() : c.getMinimumSize();
	}
}
