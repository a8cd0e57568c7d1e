/*
 * renderTable walks "tableContent" as a list of tables, each a list of rows, each a list of cell
 * objects. It builds one TableLayout per table, one TableRow per row and one TextView per cell,
 * and adds each table to the given root, which it returns. Each table's grey background shows
 * through the 1-pixel padding and cell margins, and that gap draws the grid lines.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Draws a question's table (a "QueTable" marker) from the rows ContentParsing stored:
 * {maxCharInTable, tableContent: [table [row [cell {columnText, colSpan?, rowSpan?}]]]}. Cells are
 * white boxes on a grey grid; a colSpan widens a cell over that many columns.
 */
public class QuestionTableRendering {

    private final Context context;

    public QuestionTableRendering(Context context) {
        this.context = context;
    }

    /**
     * Every table built in one call gets tableCounter as its tag. A missing or non-array
     * "tableContent" adds nothing, and root comes back unchanged.
     */
    public LinearLayout renderTable(LinearLayout root, int tableCounter, Context context, JSONObject table) {
        // No cell grows wider than the longest text of the table.
        int maxChars = table.optInt("maxCharInTable", 0);
        JSONArray tables = table.optJSONArray("tableContent");
        for (int t = 0; tables != null && t < tables.length(); t++) {
            JSONArray rows = tables.optJSONArray(t);
            TableLayout tableLayout = new TableLayout(context);
            tableLayout.setTag(tableCounter);
            tableLayout.setBackgroundColor(Color.GRAY);
            tableLayout.setPadding(1, 1, 1, 1);
            for (int r = 0; rows != null && r < rows.length(); r++) {
                JSONArray cells = rows.optJSONArray(r);
                TableRow row = new TableRow(context);
                for (int c = 0; cells != null && c < cells.length(); c++) {
                    JSONObject cell = cells.optJSONObject(c);
                    // Entries that are not JSON objects are skipped, so that row simply gets fewer
                    // cells.
                    if (cell == null) {
                        continue;
                    }
                    TextView text = new TextView(context);
                    text.setText(cell.optString("columnText"));
                    text.setTextColor(context.getResources().getColor(R.color.heading_text_color));
                    text.setBackgroundColor(Color.WHITE);
                    text.setGravity(Gravity.CENTER);
                    text.setPadding(8, 8, 8, 8);
                    // A missing or zero maxCharInTable leaves the width unlimited; for example, 12
                    // caps each cell at 12 ems.
                    if (maxChars > 0) {
                        text.setMaxEms(maxChars);
                    }
                    TableRow.LayoutParams params = new TableRow.LayoutParams();
                    // Only colSpan is read here. A missing, zero or negative value becomes 1, and
                    // for example 3 stretches the cell over three columns.
                    params.span = Math.max(1, cell.optInt("colSpan", 1));
                    // This 1-pixel gap around each white cell is where the grey table background
                    // shows as a grid line.
                    params.setMargins(1, 1, 1, 1);
                    row.addView(text, params);
                }
                tableLayout.addView(row);
            }
            root.addView(tableLayout);
        }
        return root;
    }
}
