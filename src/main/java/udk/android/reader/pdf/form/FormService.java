package udk.android.reader.pdf.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.android.util.ValueChecker;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationGroup;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;

/**
 * The form of a document: its fields as the engine holds them, read once (the root from
 * getAcroForm holds them all by their full names), their values and the widgets that show them.
 */
public final class FormService {

	private static final int FLAG_READ_ONLY = 1;
	private static final int FLAG_MULTILINE = 1 << 12;
	private static final int FLAG_PASSWORD = 1 << 13;
	private static final int FLAG_RADIO = 1 << 15;
	private static final int FLAG_COMB = 1 << 24;

	private PDF pdf;
	private FormFieldNode acroForm;
	private Map widgetFields = new HashMap();

	public FormService(PDF pdf) {
		this.pdf = pdf;
	}

	/** The form's root, whose kids are all the fields; null when the document has no form. */
	public final synchronized FormFieldNode getAcroForm() {
		if (this.acroForm == null) {
			int count = this.pdf.getFormFieldCount();
			if (count == 0) {
				return null;
			}
			FormFieldNode root = new VirtualField(this.pdf, null);
			for (int handle = 0; handle < count; handle++) {
				FormFieldNode field = readField(handle);
				root.addKid(field);
				int[] widgets = this.pdf.getFormFieldWidgets(handle);
				for (int i = 0; widgets != null && i < widgets.length; i++) {
					this.widgetFields.put(widgets[i], field);
				}
			}
			this.acroForm = root;
		}
		return this.acroForm;
	}

	private FormFieldNode readField(int handle) {
		String name = this.pdf.getFormFieldName(handle);
		String type = this.pdf.getFormFieldType(handle);
		int flags = this.pdf.getFormFieldFlags(handle);
		String value = this.pdf.getFormFieldValue(handle);
		FormFieldNode field;
		if ("Tx".equals(type)) {
			TextField text = new TextField(this.pdf, -1, name, flags, value);
			text.setMultiline((flags & FLAG_MULTILINE) != 0);
			text.setPassword((flags & FLAG_PASSWORD) != 0);
			text.setScrollable((flags & FLAG_COMB) != 0);
			String maxLength = this.pdf.getFormFieldKeyValue(handle, "MaxLen");
			text.setMaxLength(maxLength == null ? 0 : (int) Double.parseDouble(maxLength));
			field = text;
		} else if ("Btn".equals(type)) {
			field = (flags & FLAG_RADIO) != 0 ? new RadioField(this.pdf, -1, name, flags, value) : new ButtonField(this.pdf, -1, name, flags, value);
		} else if ("Ch".equals(type)) {
			ComboField combo = new ComboField(this.pdf, -1, name, flags, value);
			String[] labels = this.pdf.getFormFieldOptions(handle, false);
			String[] values = this.pdf.getFormFieldOptions(handle, true);
			for (int i = 0; labels != null && i < labels.length; i++) {
				combo.addOption(new LineOption(labels[i], values[i]));
				if (labels[i].equals(value) || values[i].equals(value)) {
					combo.setSelectedIndex(i);
				}
			}
			field = combo;
		} else {
			field = new VirtualField(this.pdf, name);
		}
		field.setFieldHandle(handle);
		return field;
	}

	/** The field that the widget annotation (by its engine handle) shows, or null. */
	public final FormFieldNode getFieldOfWidget(int annotationHandle) {
		getAcroForm();
		return (FormFieldNode) this.widgetFields.get(annotationHandle);
	}

	/** The place of the widget among its field's widgets. */
	public final int getWidgetIndex(FormFieldNode field, int annotationHandle) {
		int[] widgets = this.pdf.getFormFieldWidgets(field.getFieldHandle());
		for (int i = 0; widgets != null && i < widgets.length; i++) {
			if (widgets[i] == annotationHandle) {
				return i;
			}
		}
		return -1;
	}

	private FormFieldNode findField(String name) {
		FormFieldNode root = getAcroForm();
		return root == null ? null : root.getField(name);
	}

	/** The widget annotations of the field. */
	public final List getFieldAnnotations(FormFieldNode field) {
		return getFieldAnnotationsInPage(field, 0);
	}

	/** The widget annotations of the field on the page, on every page for 0. */
	public final List getFieldAnnotationsInPage(FormFieldNode field, int page) {
		List result = new ArrayList();
		if (field == null || field.getFieldHandle() < 0) {
			return result;
		}
		AnnotationService service = this.pdf.getAnnotationService();
		int[] widgets = this.pdf.getFormFieldWidgets(field.getFieldHandle());
		for (int i = 0; widgets != null && i < widgets.length; i++) {
			int widgetPage = this.pdf.getAnnotationPage(widgets[i]);
			if (page == 0 || widgetPage == page) {
				Annotation annotation = service.getAnnotation(widgetPage, widgets[i]);
				if (annotation != null) {
					result.add(annotation);
				}
			}
		}
		return result;
	}

	/** A value the field's dictionary keeps under the key, or null. */
	public final String getFieldStringValue(FormFieldNode field, String key) {
		return field.getFieldHandle() < 0 ? null : this.pdf.getFormFieldKeyValue(field.getFieldHandle(), key);
	}

	public final String getFieldNameValue(FormFieldNode field, String key) {
		return getFieldStringValue(field, key);
	}

	/** The number under the key, 0 when there is none. */
	public final double getFieldRealValue(FormFieldNode field, String key) {
		String value = getFieldStringValue(field, key);
		if (ValueChecker.isBlank(value)) {
			return 0;
		}
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public final boolean getFieldBooleanValue(FormFieldNode field, String key, boolean defaultValue) {
		String value = getFieldStringValue(field, key);
		return value == null ? defaultValue : "true".equals(value);
	}

	/** The export value of the named field's option or state at the index, or null. */
	public final String getExportValue(String name, int index) {
		FormFieldNode field = findField(name);
		if (field == null) {
			return null;
		}
		String[] values = this.pdf.getFormFieldOptions(field.getFieldHandle(), true);
		return values != null && index >= 0 && index < values.length ? values[index] : null;
	}

	/**
	 * Sets the field's value in the engine and on its text widgets; the widgets, which the
	 * annotation service's listeners hear of when notify.
	 */
	public final List setValue(FormFieldNode field, String value, boolean notify) {
		int index = -1;
		if (field instanceof ComboField) {
			List options = ((ComboField) field).getOptions();
			for (int i = 0; i < options.size(); i++) {
				LineOption option = (LineOption) options.get(i);
				if (option.getValue().equals(value) || option.getLabel().equals(value)) {
					index = i;
				}
			}
		}
		this.pdf.setFormFieldValue(field, value, index);
		List annotations = getFieldAnnotations(field);
		for (Iterator it = annotations.iterator(); it.hasNext();) {
			Object annotation = it.next();
			if (annotation instanceof FreeTextAnnotation) {
				((FreeTextAnnotation) annotation).setText(value);
			}
		}
		if (notify && !annotations.isEmpty()) {
			AnnotationGroup group = new AnnotationGroup();
			group.items = annotations;
			this.pdf.getAnnotationService().addGroup(group);
		}
		return annotations;
	}

	/** Selects the choice field's option at the index. */
	public final void update(ComboField field, int index) {
		setValue(field, ((LineOption) field.getOptions().get(index)).getValue(), true);
	}

	/** A reset-form action: every field back to its default value. */
	public final void handleActionReset(Annotation caller) {
		FormFieldNode root = getAcroForm();
		if (root == null) {
			return;
		}
		for (Iterator it = root.getAllFields(true).iterator(); it.hasNext();) {
			FormFieldNode field = (FormFieldNode) it.next();
			if ((field.getFlags() & FLAG_READ_ONLY) == 0 && field.getFieldHandle() >= 0) {
				String defaultValue = this.pdf.getFormFieldKeyValue(field.getFieldHandle(), "DV");
				setValue(field, defaultValue == null ? "" : defaultValue, true);
			}
		}
	}

	/** A submit-form action: the fields go to the document's file with it. */
	public final void handleActionSubmit(Annotation caller) {
		this.pdf.save();
	}
}
