package com.fenvaro.video.mediadiscoverer.data.db.dao;

import androidx.room.Dao;

/** The private table. */
@Dao
public interface PrivateVideoDao {
}
