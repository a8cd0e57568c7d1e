/*
 * An empty class with no fields or methods.
 */
package com.excel.mlearn.excelearn.database.sco_player.entities;

public class ScoUserTrackDataEntity {
}
