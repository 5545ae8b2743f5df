package com.misaRio.model;

import com.com.valvoza.db.Record;

/**
 * One of the user's applications as the records service lists them: the keys of Record.
 */
public class AppRecordsModel extends Record {
}
