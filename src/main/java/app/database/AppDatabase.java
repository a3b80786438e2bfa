package app.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.draromex.education.db.entity.TagData;
import com.draromex.education.db.entity.ZhuanData;

/**
 * The app's Room database: focus records and their tags.
 */
@Database(entities = {ZhuanData.class, TagData.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract ZhuanDao getZhuanDao();

    public abstract TagDao getTagDao();
}
