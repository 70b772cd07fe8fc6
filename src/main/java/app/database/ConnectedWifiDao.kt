/*
 * Room DAO for ConnectedWifi rows, with replace-on-conflict insert, update, and lookup by bssid.
 */
package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.melrelix.gatewayconfig.room.entity.ConnectedWifi

@Dao
interface ConnectedWifiDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(connectedWifi: ConnectedWifi)

    @Update
    fun update(connectedWifi: ConnectedWifi)

    /**
     * Returns every row with that bssid, or an empty list when none match.
     */
    @Query("select * from ConnectedWifi where bssid = :bssidStr")
    fun findByBssid(bssidStr: String): List<ConnectedWifi>

}
