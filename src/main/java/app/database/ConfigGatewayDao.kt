/*
 * Room DAO for ConfigGateway rows. It offers inserts that replace on conflict, updates, deletes, a
 * one-shot and an observable read of the whole table, and lookups by mac.
 */
package app.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import kotlinx.coroutines.flow.Flow

@Dao
interface ConfigGatewayDao {
    /**
     * If a row with the same primary key already exists, it is replaced instead of the insert
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(config: ConfigGateway)

    @Update
    fun update(config: ConfigGateway)

    @Delete
    fun delete(config: ConfigGateway)

    @Query("select * from ConfigGateway")
    fun getAll(): List<ConfigGateway>

    /**
     * The Flow emits the current list and emits again whenever Room sees the table change.
     */
    @Query("select * from ConfigGateway")
    fun observeAll(): Flow<List<ConfigGateway>>

    /**
     * Returns every row whose mac equals the argument, or an empty list when none match.
     */
    @Query("select * from ConfigGateway  where mac = :mac")
    fun findConfigsByMac(mac: String): List<ConfigGateway>

    /**
     * Runs the same query as findConfigsByMac.
     */
    @Query("select * from ConfigGateway  where mac = :mac")
    fun findByMac(mac: String): List<ConfigGateway>
}
