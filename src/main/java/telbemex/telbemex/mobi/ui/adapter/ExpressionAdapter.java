/*
 * Builds the emoji grid by reflection over SmileUtils. The constructor collects the names of its
 * public static String fields, and getView reads each field's value to draw the cell.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.utils.SmileUtils;

/**
 * The emoji grid: one cell per public text key of SmileUtils (its field name is the item), then the
 * delete key "delete_expression".
 */
public class ExpressionAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> names = new ArrayList<String>();

	public ExpressionAdapter(Context context) {
		this.context = context;
		// getFields returns only public fields, including inherited ones, in no guaranteed order,
		// so the grid order is not fixed by this code.
		for (Field field : SmileUtils.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
				names.add(field.getName());
			}
		}
		// The delete key is always added last, so with 3 emoji keys the count is 4 and position 3
		// is delete.
		names.add("delete_expression");
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public String getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.row_expression, parent, false);
		}
		TextView cell = (TextView) convertView;
		String name = getItem(position);
		if ("delete_expression".equals(name)) {
			// Clears any emoji text left in a recycled cell.
			cell.setText("");
			cell.setBackgroundResource(R.drawable.delete_expression);
		} else {
			// Removes the delete background that a recycled cell may still carry.
			cell.setBackgroundResource(0);
			try {
				cell.setText(SmileUtils.getSmiledText(context, (String) SmileUtils.class.getField(name).get(null)));
			} catch (Exception e) {
				// If the field cannot be read, the cell shows no text instead of failing.
				cell.setText("");
			}
		}
		return cell;
	}
}
