/*
 * Abstract Room database base class whose eight abstract accessors each return one DAO, so callers
 * reach every table through a single database instance.
 */
package com.excel.mlearn.excelearn.database;

import androidx.room.RoomDatabase;

import com.excel.mlearn.excelearn.database.Resource.ResourceDataDAO;
import com.excel.mlearn.excelearn.database.categories.CategoriesDataDAO;
import com.excel.mlearn.excelearn.database.course.CourseDataDAO;
import com.excel.mlearn.excelearn.database.data_access_objects.OfflineResourceDAO;
import com.excel.mlearn.excelearn.database.sco_player.daos.UploadableDataDAO;
import com.excel.mlearn.excelearn.database.sco_player.daos.UserProgressDataDAO;
import com.excel.mlearn.excelearn.database.sco_player.daos.UserTrackDataDAO;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataDAO;

/**
 * Abstract, so it cannot be instantiated directly; a concrete subclass must implement every
 * accessor below.
 */
public abstract class AppDatabase extends RoomDatabase {

    public  abstract UserTrackDataDAO userTrackDataDAO();
    public  abstract UserProgressDataDAO userProgressDataDAO();
    public  abstract UploadableDataDAO uploadableDataDAO();
    public  abstract ResourceDataDAO resourceDataDAO();
    public  abstract CategoriesDataDAO categoriesDataDAO();
    public  abstract CourseDataDAO courseDataDAO();
    public  abstract ProgramsDataDAO programsDataDAO();
    public  abstract OfflineResourceDAO offlineResourceDAO();
}
