package com.quavinor.nfcwriter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavinor.core.NfcWriter;
import com.quavinor.core.common.NFCWriterKt;
import com.quavinor.eventbus.EventBusInitializer;
import com.quavinor.nfcwriter.db.DataRepository;
import com.quavinor.nfcwriter.db.NFCWriterDataBase;

public class NfcApplication extends Application {
    private static NfcApplication sInstance;
    private NFCWriterDataBase database;
    private DataRepository repository;

    public static NfcApplication instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        NFCWriterKt.init(this);
        NfcWriter.INSTANCE.init(this);
        EventBusInitializer.INSTANCE.init(this, null);
        database = NFCWriterDataBase.Companion.getDatabase(this);
        repository = DataRepository.Companion.getInstance(database);
    }

    @Nullable
    public DataRepository getRepository() {
        return repository;
    }

    @NonNull
    public NFCWriterDataBase getDatabase() {
        return database;
    }
}
