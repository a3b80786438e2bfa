package app.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.draromex.education.db.entity.ZhuanData;

import java.util.List;

/**
 * A record lies in a window [start, end] when its startTime does; its duration is endTime -
 * startTime in milliseconds.
 */
@Dao
public interface ZhuanDao {
    @Insert
    void insert(ZhuanData data);

    @Query("SELECT COALESCE(SUM(endTime - startTime), 0) FROM ZhuanData"
            + " WHERE tagId = :tagId AND startTime BETWEEN :start AND :end")
    long sumDurationByTag(int tagId, long start, long end);

    @Query("SELECT * FROM ZhuanData WHERE startTime BETWEEN :start AND :end ORDER BY startTime")
    List<ZhuanData> findBetween(long start, long end);

    @Query("SELECT COALESCE(SUM(endTime - startTime), 0) FROM ZhuanData WHERE startTime BETWEEN :start AND :end")
    Long sumDuration(long start, long end);

    /**
     * Only the timer's own records: type 1 (completed) and type 2 (given up).
     */
    @Query("SELECT * FROM ZhuanData WHERE type IN (1, 2) AND startTime BETWEEN :start AND :end ORDER BY startTime")
    List<ZhuanData> findBetweenOfTypes(long start, long end);
}
