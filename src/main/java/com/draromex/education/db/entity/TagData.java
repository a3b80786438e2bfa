package com.draromex.education.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Room entity. An id of 0 lets autoGenerate assign a new key on insert.
 */
@Entity
public class TagData implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public int color;
}
