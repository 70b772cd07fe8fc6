/*
 * Room database with ConnectedWifi and ConfigGateway tables and one DAO for each. It is built
 * lazily as a single instance from the application context.
 */
package com.melrelix.gatewayconfig.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.ConfigGatewayDao
import app.database.ConnectedWifiDao
import com.melrelix.gatewayconfig.app.GcApp
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.room.entity.ConnectedWifi

/**
 * Room requires a higher version and a migration when these entities change. With exportSchema
 * false, no schema file is written.
 */
@Database(entities = [ConnectedWifi::class, ConfigGateway::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun configGatewayDao(): ConfigGatewayDao
    abstract fun connectedWifiDao(): ConnectedWifiDao

    companion object {
        private var instance: AppDatabase? = null

        private fun buildDatabase(context: Context): AppDatabase =
            Room.databaseBuilder(
                context,
                AppDatabase::class.java, "gc-manager-data"
            ).build()

        /**
         * Synchronized on the companion so that two threads making their first call build only one
         * database, named gc-manager-data.
         */
        @Synchronized
        fun getOrCreate(): AppDatabase {
            var database = instance
            if (database == null) {
                database = buildDatabase(GcApp.getInstance())
                instance = database
            }
            return database
        }
    }
}
