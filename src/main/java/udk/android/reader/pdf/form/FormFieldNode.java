package udk.android.reader.pdf.form;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import udk.android.reader.pdf.PDF;

/**
 * A form field of the document: its name, flags and value, and its kids. The form's root is a
 * field without a name whose kids are the top-level fields. fieldHandle is the engine's handle of
 * the field, -1 for a field that the engine doesn't hold.
 */
public abstract class FormFieldNode {
	private PDF pdf;
	private int page;
	private String name;
	private int flags;
	private String value;
	private int fieldHandle = -1;
	private FormFieldNode parent;
	private List kids = new ArrayList();

	public FormFieldNode(PDF pdf, int page, String name, int flags, String value) {
		this.pdf = pdf;
		this.page = page;
		this.name = name;
		this.flags = flags;
		this.value = value;
	}

	public abstract String getType();

	public final PDF getPdf() {
		return this.pdf;
	}

	public final int getPage() {
		return this.page;
	}

	public final String getName() {
		return this.name;
	}

	public final int getFlags() {
		return this.flags;
	}

	public final String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** The value as shown: empty for none. */
	public final String getText() {
		return this.value == null ? "" : this.value;
	}

	/** The full name: the names from the root down to this field joined by '.'. */
	public final String getPath() {
		if (this.parent == null || this.parent.getName() == null) {
			return this.name;
		}
		return this.parent.getPath() + "." + this.name;
	}

	public final int getFieldHandle() {
		return this.fieldHandle;
	}

	public final void setFieldHandle(int fieldHandle) {
		this.fieldHandle = fieldHandle;
	}

	public final void addKid(FormFieldNode kid) {
		kid.parent = this;
		this.kids.add(kid);
	}

	/** The field under this one with the name, or null. */
	public final FormFieldNode getField(String name) {
		for (Iterator it = getAllFields(false).iterator(); it.hasNext();) {
			FormFieldNode field = (FormFieldNode) it.next();
			if (name.equals(field.getName())) {
				return field;
			}
		}
		return null;
	}

	/** The fields under this one, depth first; the terminal ones only when terminalOnly. */
	public final List getAllFields(boolean terminalOnly) {
		List result = new ArrayList();
		for (Iterator it = this.kids.iterator(); it.hasNext();) {
			FormFieldNode kid = (FormFieldNode) it.next();
			if (!terminalOnly || kid.kids.isEmpty()) {
				result.add(kid);
			}
			result.addAll(kid.getAllFields(terminalOnly));
		}
		return result;
	}
}
