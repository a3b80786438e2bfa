package app.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.draromex.education.db.entity.TagData;

import java.util.List;

@Dao
public interface TagDao {
    /**
     * A new, mutable list on each call, in insertion order.
     */
    @Query("SELECT * FROM TagData ORDER BY id")
    List<TagData> query();

    /**
     * An id that already exists replaces that row, so an edited tag keeps its id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TagData tag);

    @Delete
    void delete(TagData tag);

    /**
     * One row of a per-tag summary: the tag's title and colour and its total duration in
     * milliseconds.
     */
    class TagRow {
        public String title;
        public int color;
        public long duration;
    }
}
