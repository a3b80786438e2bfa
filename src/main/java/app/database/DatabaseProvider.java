package app.database;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the single AppDatabase of the process. Screens query it from the main thread too.
 */
public class DatabaseProvider {
    private static DatabaseProvider instance;
    private final AppDatabase database;

    private DatabaseProvider(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "fanqie.db")
                .allowMainThreadQueries()
                .build();
    }

    public static synchronized DatabaseProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseProvider(context);
        }
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
