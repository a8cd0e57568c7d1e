/*
 * Contract for storing, clearing and reading category rows, with deletion and reads scoped to one
 * user.
 */
package com.excel.mlearn.excelearn.database.categories;

import java.util.List;

public interface CategoriesDataDAO {
    public void insertData(CategoriesDataTable categoriesDataTable);

    public void deleteCategories(String userID);

    List<CategoriesDataTable> getCategories(String userID);
}
