package com.draromex.education.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class ZhuanData implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int type;
    public long startTime;
    public long endTime;
    public int tagId;
}
