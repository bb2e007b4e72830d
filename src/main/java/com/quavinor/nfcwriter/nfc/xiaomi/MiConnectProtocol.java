package com.quavinor.nfcwriter.nfc.xiaomi;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class MiConnectProtocol {

  private MiConnectProtocol() {
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }
  public interface PayloadOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>int32 versionMajor = 1;</code>
     * @return The versionMajor.
     */
    int getVersionMajor();

    /**
     * <code>int32 versionMinor = 2;</code>
     * @return The versionMinor.
     */
    int getVersionMinor();

    /**
     * <code>bytes apps = 3;</code>
     * @return The apps.
     */
    ByteString getApps();

    /**
     * <code>bytes flags = 4;</code>
     * @return The flags.
     */
    ByteString getFlags();

    /**
     * <code>string name = 5;</code>
     * @return The name.
     */
    String getName();
    /**
     * <code>string name = 5;</code>
     * @return The bytes for name.
     */
    ByteString
        getNameBytes();

    /**
     * <code>bytes idHash = 6;</code>
     * @return The idHash.
     */
    ByteString getIdHash();

    /**
     * <code>int32 deviceType = 7;</code>
     * @return The deviceType.
     */
    int getDeviceType();

    /**
     * <code>int32 securityMode = 8;</code>
     * @return The securityMode.
     */
    int getSecurityMode();

    /**
     * <code>repeated bytes appsData = 9;</code>
     * @return A list containing the appsData.
     */
    List<ByteString> getAppsDataList();
    /**
     * <code>repeated bytes appsData = 9;</code>
     * @return The count of appsData.
     */
    int getAppsDataCount();
    /**
     * <code>repeated bytes appsData = 9;</code>
     * @param index The index of the element to return.
     * @return The appsData at the given index.
     */
    ByteString getAppsData(int index);

    /**
     * <code>repeated bytes supportSetting = 10;</code>
     * @return A list containing the supportSetting.
     */
    List<ByteString> getSupportSettingList();
    /**
     * <code>repeated bytes supportSetting = 10;</code>
     * @return The count of supportSetting.
     */
    int getSupportSettingCount();
    /**
     * <code>repeated bytes supportSetting = 10;</code>
     * @param index The index of the element to return.
     * @return The supportSetting at the given index.
     */
    ByteString getSupportSetting(int index);

    /**
     * <code>repeated bytes currentSetting = 11;</code>
     * @return A list containing the currentSetting.
     */
    List<ByteString> getCurrentSettingList();
    /**
     * <code>repeated bytes currentSetting = 11;</code>
     * @return The count of currentSetting.
     */
    int getCurrentSettingCount();
    /**
     * <code>repeated bytes currentSetting = 11;</code>
     * @param index The index of the element to return.
     * @return The currentSetting at the given index.
     */
    ByteString getCurrentSetting(int index);

    /**
     * <code>string wifiMac = 12;</code>
     * @return The wifiMac.
     */
    String getWifiMac();
    /**
     * <code>string wifiMac = 12;</code>
     * @return The bytes for wifiMac.
     */
    ByteString
        getWifiMacBytes();

    /**
     * <code>repeated int32 appIds = 13;</code>
     * @return A list containing the appIds.
     */
    List<Integer> getAppIdsList();
    /**
     * <code>repeated int32 appIds = 13;</code>
     * @return The count of appIds.
     */
    int getAppIdsCount();
    /**
     * <code>repeated int32 appIds = 13;</code>
     * @param index The index of the element to return.
     * @return The appIds at the given index.
     */
    int getAppIds(int index);

    /**
     * <code>int32 commData = 14;</code>
     * @return The commData.
     */
    int getCommData();

    /**
     * <code>bool ziped = 15;</code>
     * @return The ziped.
     */
    boolean getZiped();

    /**
     * <code>string wiredMac = 16;</code>
     * @return The wiredMac.
     */
    String getWiredMac();
    /**
     * <code>string wiredMac = 16;</code>
     * @return The bytes for wiredMac.
     */
    ByteString
        getWiredMacBytes();

    /**
     * <code>string btMac = 17;</code>
     * @return The btMac.
     */
    String getBtMac();
    /**
     * <code>string btMac = 17;</code>
     * @return The bytes for btMac.
     */
    ByteString
        getBtMacBytes();
  }
  public  static final class Payload extends
      GeneratedMessageLite<
          Payload, Payload.Builder> implements
      PayloadOrBuilder {
    private Payload() {
      apps_ = ByteString.EMPTY;
      flags_ = ByteString.EMPTY;
      name_ = "";
      idHash_ = ByteString.EMPTY;
      appsData_ = emptyProtobufList();
      supportSetting_ = emptyProtobufList();
      currentSetting_ = emptyProtobufList();
      wifiMac_ = "";
      appIds_ = emptyIntList();
      wiredMac_ = "";
      btMac_ = "";
    }
    public static final int VERSIONMAJOR_FIELD_NUMBER = 1;
    private int versionMajor_;
    /**
     * <code>int32 versionMajor = 1;</code>
     * @return The versionMajor.
     */
    @Override
    public int getVersionMajor() {
      return versionMajor_;
    }
    /**
     * <code>int32 versionMajor = 1;</code>
     * @param value The versionMajor to set.
     */
    private void setVersionMajor(int value) {
      
      versionMajor_ = value;
    }
    /**
     * <code>int32 versionMajor = 1;</code>
     */
    private void clearVersionMajor() {
      
      versionMajor_ = 0;
    }

    public static final int VERSIONMINOR_FIELD_NUMBER = 2;
    private int versionMinor_;
    /**
     * <code>int32 versionMinor = 2;</code>
     * @return The versionMinor.
     */
    @Override
    public int getVersionMinor() {
      return versionMinor_;
    }
    /**
     * <code>int32 versionMinor = 2;</code>
     * @param value The versionMinor to set.
     */
    private void setVersionMinor(int value) {
      
      versionMinor_ = value;
    }
    /**
     * <code>int32 versionMinor = 2;</code>
     */
    private void clearVersionMinor() {
      
      versionMinor_ = 0;
    }

    public static final int APPS_FIELD_NUMBER = 3;
    private ByteString apps_;
    /**
     * <code>bytes apps = 3;</code>
     * @return The apps.
     */
    @Override
    public ByteString getApps() {
      return apps_;
    }
    /**
     * <code>bytes apps = 3;</code>
     * @param value The apps to set.
     */
    private void setApps(ByteString value) {
      value.getClass();
      apps_ = value;
    }
    /**
     * <code>bytes apps = 3;</code>
     */
    private void clearApps() {
      
      apps_ = getDefaultInstance().getApps();
    }

    public static final int FLAGS_FIELD_NUMBER = 4;
    private ByteString flags_;
    /**
     * <code>bytes flags = 4;</code>
     * @return The flags.
     */
    @Override
    public ByteString getFlags() {
      return flags_;
    }
    /**
     * <code>bytes flags = 4;</code>
     * @param value The flags to set.
     */
    private void setFlags(ByteString value) {
      value.getClass();
      flags_ = value;
    }
    /**
     * <code>bytes flags = 4;</code>
     */
    private void clearFlags() {
      
      flags_ = getDefaultInstance().getFlags();
    }

    public static final int NAME_FIELD_NUMBER = 5;
    private String name_;
    /**
     * <code>string name = 5;</code>
     * @return The name.
     */
    @Override
    public String getName() {
      return name_;
    }
    /**
     * <code>string name = 5;</code>
     * @return The bytes for name.
     */
    @Override
    public ByteString
        getNameBytes() {
      return ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 5;</code>
     * @param value The name to set.
     */
    private void setName(
        String value) {
      value.getClass();
  
      name_ = value;
    }
    /**
     * <code>string name = 5;</code>
     */
    private void clearName() {
      
      name_ = getDefaultInstance().getName();
    }
    /**
     * <code>string name = 5;</code>
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    public static final int IDHASH_FIELD_NUMBER = 6;
    private ByteString idHash_;
    /**
     * <code>bytes idHash = 6;</code>
     * @return The idHash.
     */
    @Override
    public ByteString getIdHash() {
      return idHash_;
    }
    /**
     * <code>bytes idHash = 6;</code>
     * @param value The idHash to set.
     */
    private void setIdHash(ByteString value) {
      value.getClass();
      idHash_ = value;
    }
    /**
     * <code>bytes idHash = 6;</code>
     */
    private void clearIdHash() {
      
      idHash_ = getDefaultInstance().getIdHash();
    }

    public static final int DEVICETYPE_FIELD_NUMBER = 7;
    private int deviceType_;
    /**
     * <code>int32 deviceType = 7;</code>
     * @return The deviceType.
     */
    @Override
    public int getDeviceType() {
      return deviceType_;
    }
    /**
     * <code>int32 deviceType = 7;</code>
     * @param value The deviceType to set.
     */
    private void setDeviceType(int value) {
      
      deviceType_ = value;
    }
    /**
     * <code>int32 deviceType = 7;</code>
     */
    private void clearDeviceType() {
      
      deviceType_ = 0;
    }

    public static final int SECURITYMODE_FIELD_NUMBER = 8;
    private int securityMode_;
    /**
     * <code>int32 securityMode = 8;</code>
     * @return The securityMode.
     */
    @Override
    public int getSecurityMode() {
      return securityMode_;
    }
    /**
     * <code>int32 securityMode = 8;</code>
     * @param value The securityMode to set.
     */
    private void setSecurityMode(int value) {
      
      securityMode_ = value;
    }
    /**
     * <code>int32 securityMode = 8;</code>
     */
    private void clearSecurityMode() {
      
      securityMode_ = 0;
    }

    public static final int APPSDATA_FIELD_NUMBER = 9;
    private Internal.ProtobufList<ByteString> appsData_;
    /**
     * <code>repeated bytes appsData = 9;</code>
     * @return A list containing the appsData.
     */
    @Override
    public List<ByteString>
        getAppsDataList() {
      return appsData_;
    }
    /**
     * <code>repeated bytes appsData = 9;</code>
     * @return The count of appsData.
     */
    @Override
    public int getAppsDataCount() {
      return appsData_.size();
    }
    /**
     * <code>repeated bytes appsData = 9;</code>
     * @param index The index of the element to return.
     * @return The appsData at the given index.
     */
    @Override
    public ByteString getAppsData(int index) {
      return appsData_.get(index);
    }
    private void ensureAppsDataIsMutable() {
      Internal.ProtobufList<ByteString> tmp = appsData_;
      if (!tmp.isModifiable()) {
        appsData_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated bytes appsData = 9;</code>
     * @param index The index to set the value at.
     * @param value The appsData to set.
     */
    private void setAppsData(
        int index, ByteString value) {
      value.getClass();
  ensureAppsDataIsMutable();
      appsData_.set(index, value);
    }
    /**
     * <code>repeated bytes appsData = 9;</code>
     * @param value The appsData to add.
     */
    private void addAppsData(
        ByteString value) {
      value.getClass();
  ensureAppsDataIsMutable();
      appsData_.add(value);
    }
    /**
     * <code>repeated bytes appsData = 9;</code>
     * @param values The appsData to add.
     */
    private void addAllAppsData(
        Iterable<? extends ByteString> values) {
      ensureAppsDataIsMutable();
      AbstractMessageLite.addAll(
          values, appsData_);
    }
    /**
     * <code>repeated bytes appsData = 9;</code>
     */
    private void clearAppsData() {
      appsData_ = emptyProtobufList();
    }

    public static final int SUPPORTSETTING_FIELD_NUMBER = 10;
    private Internal.ProtobufList<ByteString> supportSetting_;
    /**
     * <code>repeated bytes supportSetting = 10;</code>
     * @return A list containing the supportSetting.
     */
    @Override
    public List<ByteString>
        getSupportSettingList() {
      return supportSetting_;
    }
    /**
     * <code>repeated bytes supportSetting = 10;</code>
     * @return The count of supportSetting.
     */
    @Override
    public int getSupportSettingCount() {
      return supportSetting_.size();
    }
    /**
     * <code>repeated bytes supportSetting = 10;</code>
     * @param index The index of the element to return.
     * @return The supportSetting at the given index.
     */
    @Override
    public ByteString getSupportSetting(int index) {
      return supportSetting_.get(index);
    }
    private void ensureSupportSettingIsMutable() {
      Internal.ProtobufList<ByteString> tmp = supportSetting_;
      if (!tmp.isModifiable()) {
        supportSetting_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated bytes supportSetting = 10;</code>
     * @param index The index to set the value at.
     * @param value The supportSetting to set.
     */
    private void setSupportSetting(
        int index, ByteString value) {
      value.getClass();
  ensureSupportSettingIsMutable();
      supportSetting_.set(index, value);
    }
    /**
     * <code>repeated bytes supportSetting = 10;</code>
     * @param value The supportSetting to add.
     */
    private void addSupportSetting(ByteString value) {
      value.getClass();
  ensureSupportSettingIsMutable();
      supportSetting_.add(value);
    }
    /**
     * <code>repeated bytes supportSetting = 10;</code>
     * @param values The supportSetting to add.
     */
    private void addAllSupportSetting(
        Iterable<? extends ByteString> values) {
      ensureSupportSettingIsMutable();
      AbstractMessageLite.addAll(
          values, supportSetting_);
    }
    /**
     * <code>repeated bytes supportSetting = 10;</code>
     */
    private void clearSupportSetting() {
      supportSetting_ = emptyProtobufList();
    }

    public static final int CURRENTSETTING_FIELD_NUMBER = 11;
    private Internal.ProtobufList<ByteString> currentSetting_;
    /**
     * <code>repeated bytes currentSetting = 11;</code>
     * @return A list containing the currentSetting.
     */
    @Override
    public List<ByteString>
        getCurrentSettingList() {
      return currentSetting_;
    }
    /**
     * <code>repeated bytes currentSetting = 11;</code>
     * @return The count of currentSetting.
     */
    @Override
    public int getCurrentSettingCount() {
      return currentSetting_.size();
    }
    /**
     * <code>repeated bytes currentSetting = 11;</code>
     * @param index The index of the element to return.
     * @return The currentSetting at the given index.
     */
    @Override
    public ByteString getCurrentSetting(int index) {
      return currentSetting_.get(index);
    }
    private void ensureCurrentSettingIsMutable() {
      Internal.ProtobufList<ByteString> tmp = currentSetting_;
      if (!tmp.isModifiable()) {
        currentSetting_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated bytes currentSetting = 11;</code>
     * @param index The index to set the value at.
     * @param value The currentSetting to set.
     */
    private void setCurrentSetting(
        int index, ByteString value) {
      value.getClass();
  ensureCurrentSettingIsMutable();
      currentSetting_.set(index, value);
    }
    /**
     * <code>repeated bytes currentSetting = 11;</code>
     * @param value The currentSetting to add.
     */
    private void addCurrentSetting(ByteString value) {
      value.getClass();
  ensureCurrentSettingIsMutable();
      currentSetting_.add(value);
    }
    /**
     * <code>repeated bytes currentSetting = 11;</code>
     * @param values The currentSetting to add.
     */
    private void addAllCurrentSetting(
        Iterable<? extends ByteString> values) {
      ensureCurrentSettingIsMutable();
      AbstractMessageLite.addAll(
          values, currentSetting_);
    }
    /**
     * <code>repeated bytes currentSetting = 11;</code>
     */
    private void clearCurrentSetting() {
      currentSetting_ = emptyProtobufList();
    }

    public static final int WIFIMAC_FIELD_NUMBER = 12;
    private String wifiMac_;
    /**
     * <code>string wifiMac = 12;</code>
     * @return The wifiMac.
     */
    @Override
    public String getWifiMac() {
      return wifiMac_;
    }
    /**
     * <code>string wifiMac = 12;</code>
     * @return The bytes for wifiMac.
     */
    @Override
    public ByteString
        getWifiMacBytes() {
      return ByteString.copyFromUtf8(wifiMac_);
    }
    /**
     * <code>string wifiMac = 12;</code>
     * @param value The wifiMac to set.
     */
    private void setWifiMac(
        String value) {
      value.getClass();
  
      wifiMac_ = value;
    }
    /**
     * <code>string wifiMac = 12;</code>
     */
    private void clearWifiMac() {
      
      wifiMac_ = getDefaultInstance().getWifiMac();
    }
    /**
     * <code>string wifiMac = 12;</code>
     * @param value The bytes for wifiMac to set.
     */
    private void setWifiMacBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      wifiMac_ = value.toStringUtf8();
    }

    public static final int APPIDS_FIELD_NUMBER = 13;
    private Internal.IntList appIds_;
    private int appIdsMemoizedSerializedSize = -1;
    /**
     * <code>repeated int32 appIds = 13;</code>
     * @return A list containing the appIds.
     */
    @Override
    public List<Integer>
        getAppIdsList() {
      return appIds_;
    }
    /**
     * <code>repeated int32 appIds = 13;</code>
     * @return The count of appIds.
     */
    @Override
    public int getAppIdsCount() {
      return appIds_.size();
    }
    /**
     * <code>repeated int32 appIds = 13;</code>
     * @param index The index of the element to return.
     * @return The appIds at the given index.
     */
    @Override
    public int getAppIds(int index) {
      return appIds_.getInt(index);
    }
    private void ensureAppIdsIsMutable() {
      Internal.IntList tmp = appIds_;
      if (!tmp.isModifiable()) {
        appIds_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated int32 appIds = 13;</code>
     * @param index The index to set the value at.
     * @param value The appIds to set.
     */
    private void setAppIds(
        int index, int value) {
      
      ensureAppIdsIsMutable();
      appIds_.setInt(index, value);
    }
    /**
     * <code>repeated int32 appIds = 13;</code>
     * @param value The appIds to add.
     */
    private void addAppIds(int value) {
      ensureAppIdsIsMutable();
      appIds_.addInt(value);
    }
    /**
     * <code>repeated int32 appIds = 13;</code>
     * @param values The appIds to add.
     */
    private void addAllAppIds(
        Iterable<? extends Integer> values) {
      ensureAppIdsIsMutable();
      AbstractMessageLite.addAll(
          values, appIds_);
    }
    /**
     * <code>repeated int32 appIds = 13;</code>
     */
    private void clearAppIds() {
      appIds_ = emptyIntList();
    }

    public static final int COMMDATA_FIELD_NUMBER = 14;
    private int commData_;
    /**
     * <code>int32 commData = 14;</code>
     * @return The commData.
     */
    @Override
    public int getCommData() {
      return commData_;
    }
    /**
     * <code>int32 commData = 14;</code>
     * @param value The commData to set.
     */
    private void setCommData(int value) {
      
      commData_ = value;
    }
    /**
     * <code>int32 commData = 14;</code>
     */
    private void clearCommData() {
      
      commData_ = 0;
    }

    public static final int ZIPED_FIELD_NUMBER = 15;
    private boolean ziped_;
    /**
     * <code>bool ziped = 15;</code>
     * @return The ziped.
     */
    @Override
    public boolean getZiped() {
      return ziped_;
    }
    /**
     * <code>bool ziped = 15;</code>
     * @param value The ziped to set.
     */
    private void setZiped(boolean value) {
      
      ziped_ = value;
    }
    /**
     * <code>bool ziped = 15;</code>
     */
    private void clearZiped() {
      
      ziped_ = false;
    }

    public static final int WIREDMAC_FIELD_NUMBER = 16;
    private String wiredMac_;
    /**
     * <code>string wiredMac = 16;</code>
     * @return The wiredMac.
     */
    @Override
    public String getWiredMac() {
      return wiredMac_;
    }
    /**
     * <code>string wiredMac = 16;</code>
     * @return The bytes for wiredMac.
     */
    @Override
    public ByteString
        getWiredMacBytes() {
      return ByteString.copyFromUtf8(wiredMac_);
    }
    /**
     * <code>string wiredMac = 16;</code>
     * @param value The wiredMac to set.
     */
    private void setWiredMac(
        String value) {
      value.getClass();
  
      wiredMac_ = value;
    }
    /**
     * <code>string wiredMac = 16;</code>
     */
    private void clearWiredMac() {
      
      wiredMac_ = getDefaultInstance().getWiredMac();
    }
    /**
     * <code>string wiredMac = 16;</code>
     * @param value The bytes for wiredMac to set.
     */
    private void setWiredMacBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      wiredMac_ = value.toStringUtf8();
    }

    public static final int BTMAC_FIELD_NUMBER = 17;
    private String btMac_;
    /**
     * <code>string btMac = 17;</code>
     * @return The btMac.
     */
    @Override
    public String getBtMac() {
      return btMac_;
    }
    /**
     * <code>string btMac = 17;</code>
     * @return The bytes for btMac.
     */
    @Override
    public ByteString
        getBtMacBytes() {
      return ByteString.copyFromUtf8(btMac_);
    }
    /**
     * <code>string btMac = 17;</code>
     * @param value The btMac to set.
     */
    private void setBtMac(
        String value) {
      value.getClass();
  
      btMac_ = value;
    }
    /**
     * <code>string btMac = 17;</code>
     */
    private void clearBtMac() {
      
      btMac_ = getDefaultInstance().getBtMac();
    }
    /**
     * <code>string btMac = 17;</code>
     * @param value The bytes for btMac to set.
     */
    private void setBtMacBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      btMac_ = value.toStringUtf8();
    }

    public static Payload parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Payload parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Payload parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Payload parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Payload parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Payload parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Payload parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Payload parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Payload parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Payload parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Payload parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Payload parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Payload prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Payload, Builder> implements
        PayloadOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 versionMajor = 1;</code>
       * @return The versionMajor.
       */
      @Override
      public int getVersionMajor() {
        return instance.getVersionMajor();
      }
      /**
       * <code>int32 versionMajor = 1;</code>
       * @param value The versionMajor to set.
       * @return This builder for chaining.
       */
      public Builder setVersionMajor(int value) {
        copyOnWrite();
        instance.setVersionMajor(value);
        return this;
      }
      /**
       * <code>int32 versionMajor = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearVersionMajor() {
        copyOnWrite();
        instance.clearVersionMajor();
        return this;
      }

      /**
       * <code>int32 versionMinor = 2;</code>
       * @return The versionMinor.
       */
      @Override
      public int getVersionMinor() {
        return instance.getVersionMinor();
      }
      /**
       * <code>int32 versionMinor = 2;</code>
       * @param value The versionMinor to set.
       * @return This builder for chaining.
       */
      public Builder setVersionMinor(int value) {
        copyOnWrite();
        instance.setVersionMinor(value);
        return this;
      }
      /**
       * <code>int32 versionMinor = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearVersionMinor() {
        copyOnWrite();
        instance.clearVersionMinor();
        return this;
      }

      /**
       * <code>bytes apps = 3;</code>
       * @return The apps.
       */
      @Override
      public ByteString getApps() {
        return instance.getApps();
      }
      /**
       * <code>bytes apps = 3;</code>
       * @param value The apps to set.
       * @return This builder for chaining.
       */
      public Builder setApps(ByteString value) {
        copyOnWrite();
        instance.setApps(value);
        return this;
      }
      /**
       * <code>bytes apps = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearApps() {
        copyOnWrite();
        instance.clearApps();
        return this;
      }

      /**
       * <code>bytes flags = 4;</code>
       * @return The flags.
       */
      @Override
      public ByteString getFlags() {
        return instance.getFlags();
      }
      /**
       * <code>bytes flags = 4;</code>
       * @param value The flags to set.
       * @return This builder for chaining.
       */
      public Builder setFlags(ByteString value) {
        copyOnWrite();
        instance.setFlags(value);
        return this;
      }
      /**
       * <code>bytes flags = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearFlags() {
        copyOnWrite();
        instance.clearFlags();
        return this;
      }

      /**
       * <code>string name = 5;</code>
       * @return The name.
       */
      @Override
      public String getName() {
        return instance.getName();
      }
      /**
       * <code>string name = 5;</code>
       * @return The bytes for name.
       */
      @Override
      public ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <code>string name = 5;</code>
       * @param value The name to set.
       * @return This builder for chaining.
       */
      public Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <code>string name = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <code>string name = 5;</code>
       * @param value The bytes for name to set.
       * @return This builder for chaining.
       */
      public Builder setNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }

      /**
       * <code>bytes idHash = 6;</code>
       * @return The idHash.
       */
      @Override
      public ByteString getIdHash() {
        return instance.getIdHash();
      }
      /**
       * <code>bytes idHash = 6;</code>
       * @param value The idHash to set.
       * @return This builder for chaining.
       */
      public Builder setIdHash(ByteString value) {
        copyOnWrite();
        instance.setIdHash(value);
        return this;
      }
      /**
       * <code>bytes idHash = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearIdHash() {
        copyOnWrite();
        instance.clearIdHash();
        return this;
      }

      /**
       * <code>int32 deviceType = 7;</code>
       * @return The deviceType.
       */
      @Override
      public int getDeviceType() {
        return instance.getDeviceType();
      }
      /**
       * <code>int32 deviceType = 7;</code>
       * @param value The deviceType to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceType(int value) {
        copyOnWrite();
        instance.setDeviceType(value);
        return this;
      }
      /**
       * <code>int32 deviceType = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearDeviceType() {
        copyOnWrite();
        instance.clearDeviceType();
        return this;
      }

      /**
       * <code>int32 securityMode = 8;</code>
       * @return The securityMode.
       */
      @Override
      public int getSecurityMode() {
        return instance.getSecurityMode();
      }
      /**
       * <code>int32 securityMode = 8;</code>
       * @param value The securityMode to set.
       * @return This builder for chaining.
       */
      public Builder setSecurityMode(int value) {
        copyOnWrite();
        instance.setSecurityMode(value);
        return this;
      }
      /**
       * <code>int32 securityMode = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearSecurityMode() {
        copyOnWrite();
        instance.clearSecurityMode();
        return this;
      }

      /**
       * <code>repeated bytes appsData = 9;</code>
       * @return A list containing the appsData.
       */
      @Override
      public List<ByteString>
          getAppsDataList() {
        return Collections.unmodifiableList(
            instance.getAppsDataList());
      }
      /**
       * <code>repeated bytes appsData = 9;</code>
       * @return The count of appsData.
       */
      @Override
      public int getAppsDataCount() {
        return instance.getAppsDataCount();
      }
      /**
       * <code>repeated bytes appsData = 9;</code>
       * @param index The index of the element to return.
       * @return The appsData at the given index.
       */
      @Override
      public ByteString getAppsData(int index) {
        return instance.getAppsData(index);
      }
      /**
       * <code>repeated bytes appsData = 9;</code>
       * @param index The index to set the value at.
       * @param value The appsData to set.
       * @return This builder for chaining.
       */
      public Builder setAppsData(
          int index, ByteString value) {
        copyOnWrite();
        instance.setAppsData(index, value);
        return this;
      }
      /**
       * <code>repeated bytes appsData = 9;</code>
       * @param value The appsData to add.
       * @return This builder for chaining.
       */
      public Builder addAppsData(ByteString value) {
        copyOnWrite();
        instance.addAppsData(value);
        return this;
      }
      /**
       * <code>repeated bytes appsData = 9;</code>
       * @param values The appsData to add.
       * @return This builder for chaining.
       */
      public Builder addAllAppsData(
          Iterable<? extends ByteString> values) {
        copyOnWrite();
        instance.addAllAppsData(values);
        return this;
      }
      /**
       * <code>repeated bytes appsData = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearAppsData() {
        copyOnWrite();
        instance.clearAppsData();
        return this;
      }

      /**
       * <code>repeated bytes supportSetting = 10;</code>
       * @return A list containing the supportSetting.
       */
      @Override
      public List<ByteString>
          getSupportSettingList() {
        return Collections.unmodifiableList(
            instance.getSupportSettingList());
      }
      /**
       * <code>repeated bytes supportSetting = 10;</code>
       * @return The count of supportSetting.
       */
      @Override
      public int getSupportSettingCount() {
        return instance.getSupportSettingCount();
      }
      /**
       * <code>repeated bytes supportSetting = 10;</code>
       * @param index The index of the element to return.
       * @return The supportSetting at the given index.
       */
      @Override
      public ByteString getSupportSetting(int index) {
        return instance.getSupportSetting(index);
      }
      /**
       * <code>repeated bytes supportSetting = 10;</code>
       * @param index The index to set the value at.
       * @param value The supportSetting to set.
       * @return This builder for chaining.
       */
      public Builder setSupportSetting(
          int index, ByteString value) {
        copyOnWrite();
        instance.setSupportSetting(index, value);
        return this;
      }
      /**
       * <code>repeated bytes supportSetting = 10;</code>
       * @param value The supportSetting to add.
       * @return This builder for chaining.
       */
      public Builder addSupportSetting(ByteString value) {
        copyOnWrite();
        instance.addSupportSetting(value);
        return this;
      }
      /**
       * <code>repeated bytes supportSetting = 10;</code>
       * @param values The supportSetting to add.
       * @return This builder for chaining.
       */
      public Builder addAllSupportSetting(
          Iterable<? extends ByteString> values) {
        copyOnWrite();
        instance.addAllSupportSetting(values);
        return this;
      }
      /**
       * <code>repeated bytes supportSetting = 10;</code>
       * @return This builder for chaining.
       */
      public Builder clearSupportSetting() {
        copyOnWrite();
        instance.clearSupportSetting();
        return this;
      }

      /**
       * <code>repeated bytes currentSetting = 11;</code>
       * @return A list containing the currentSetting.
       */
      @Override
      public List<ByteString>
          getCurrentSettingList() {
        return Collections.unmodifiableList(
            instance.getCurrentSettingList());
      }
      /**
       * <code>repeated bytes currentSetting = 11;</code>
       * @return The count of currentSetting.
       */
      @Override
      public int getCurrentSettingCount() {
        return instance.getCurrentSettingCount();
      }
      /**
       * <code>repeated bytes currentSetting = 11;</code>
       * @param index The index of the element to return.
       * @return The currentSetting at the given index.
       */
      @Override
      public ByteString getCurrentSetting(int index) {
        return instance.getCurrentSetting(index);
      }
      /**
       * <code>repeated bytes currentSetting = 11;</code>
       * @param index The index to set the value at.
       * @param value The currentSetting to set.
       * @return This builder for chaining.
       */
      public Builder setCurrentSetting(
          int index, ByteString value) {
        copyOnWrite();
        instance.setCurrentSetting(index, value);
        return this;
      }
      /**
       * <code>repeated bytes currentSetting = 11;</code>
       * @param value The currentSetting to add.
       * @return This builder for chaining.
       */
      public Builder addCurrentSetting(ByteString value) {
        copyOnWrite();
        instance.addCurrentSetting(value);
        return this;
      }
      /**
       * <code>repeated bytes currentSetting = 11;</code>
       * @param values The currentSetting to add.
       * @return This builder for chaining.
       */
      public Builder addAllCurrentSetting(
          Iterable<? extends ByteString> values) {
        copyOnWrite();
        instance.addAllCurrentSetting(values);
        return this;
      }
      /**
       * <code>repeated bytes currentSetting = 11;</code>
       * @return This builder for chaining.
       */
      public Builder clearCurrentSetting() {
        copyOnWrite();
        instance.clearCurrentSetting();
        return this;
      }

      /**
       * <code>string wifiMac = 12;</code>
       * @return The wifiMac.
       */
      @Override
      public String getWifiMac() {
        return instance.getWifiMac();
      }
      /**
       * <code>string wifiMac = 12;</code>
       * @return The bytes for wifiMac.
       */
      @Override
      public ByteString
          getWifiMacBytes() {
        return instance.getWifiMacBytes();
      }
      /**
       * <code>string wifiMac = 12;</code>
       * @param value The wifiMac to set.
       * @return This builder for chaining.
       */
      public Builder setWifiMac(
          String value) {
        copyOnWrite();
        instance.setWifiMac(value);
        return this;
      }
      /**
       * <code>string wifiMac = 12;</code>
       * @return This builder for chaining.
       */
      public Builder clearWifiMac() {
        copyOnWrite();
        instance.clearWifiMac();
        return this;
      }
      /**
       * <code>string wifiMac = 12;</code>
       * @param value The bytes for wifiMac to set.
       * @return This builder for chaining.
       */
      public Builder setWifiMacBytes(
          ByteString value) {
        copyOnWrite();
        instance.setWifiMacBytes(value);
        return this;
      }

      /**
       * <code>repeated int32 appIds = 13;</code>
       * @return A list containing the appIds.
       */
      @Override
      public List<Integer>
          getAppIdsList() {
        return Collections.unmodifiableList(
            instance.getAppIdsList());
      }
      /**
       * <code>repeated int32 appIds = 13;</code>
       * @return The count of appIds.
       */
      @Override
      public int getAppIdsCount() {
        return instance.getAppIdsCount();
      }
      /**
       * <code>repeated int32 appIds = 13;</code>
       * @param index The index of the element to return.
       * @return The appIds at the given index.
       */
      @Override
      public int getAppIds(int index) {
        return instance.getAppIds(index);
      }
      /**
       * <code>repeated int32 appIds = 13;</code>
       * @param index The index to set the value at.
       * @param value The appIds to set.
       * @return This builder for chaining.
       */
      public Builder setAppIds(
          int index, int value) {
        copyOnWrite();
        instance.setAppIds(index, value);
        return this;
      }
      /**
       * <code>repeated int32 appIds = 13;</code>
       * @param value The appIds to add.
       * @return This builder for chaining.
       */
      public Builder addAppIds(int value) {
        copyOnWrite();
        instance.addAppIds(value);
        return this;
      }
      /**
       * <code>repeated int32 appIds = 13;</code>
       * @param values The appIds to add.
       * @return This builder for chaining.
       */
      public Builder addAllAppIds(
          Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllAppIds(values);
        return this;
      }
      /**
       * <code>repeated int32 appIds = 13;</code>
       * @return This builder for chaining.
       */
      public Builder clearAppIds() {
        copyOnWrite();
        instance.clearAppIds();
        return this;
      }

      /**
       * <code>int32 commData = 14;</code>
       * @return The commData.
       */
      @Override
      public int getCommData() {
        return instance.getCommData();
      }
      /**
       * <code>int32 commData = 14;</code>
       * @param value The commData to set.
       * @return This builder for chaining.
       */
      public Builder setCommData(int value) {
        copyOnWrite();
        instance.setCommData(value);
        return this;
      }
      /**
       * <code>int32 commData = 14;</code>
       * @return This builder for chaining.
       */
      public Builder clearCommData() {
        copyOnWrite();
        instance.clearCommData();
        return this;
      }

      /**
       * <code>bool ziped = 15;</code>
       * @return The ziped.
       */
      @Override
      public boolean getZiped() {
        return instance.getZiped();
      }
      /**
       * <code>bool ziped = 15;</code>
       * @param value The ziped to set.
       * @return This builder for chaining.
       */
      public Builder setZiped(boolean value) {
        copyOnWrite();
        instance.setZiped(value);
        return this;
      }
      /**
       * <code>bool ziped = 15;</code>
       * @return This builder for chaining.
       */
      public Builder clearZiped() {
        copyOnWrite();
        instance.clearZiped();
        return this;
      }

      /**
       * <code>string wiredMac = 16;</code>
       * @return The wiredMac.
       */
      @Override
      public String getWiredMac() {
        return instance.getWiredMac();
      }
      /**
       * <code>string wiredMac = 16;</code>
       * @return The bytes for wiredMac.
       */
      @Override
      public ByteString
          getWiredMacBytes() {
        return instance.getWiredMacBytes();
      }
      /**
       * <code>string wiredMac = 16;</code>
       * @param value The wiredMac to set.
       * @return This builder for chaining.
       */
      public Builder setWiredMac(
          String value) {
        copyOnWrite();
        instance.setWiredMac(value);
        return this;
      }
      /**
       * <code>string wiredMac = 16;</code>
       * @return This builder for chaining.
       */
      public Builder clearWiredMac() {
        copyOnWrite();
        instance.clearWiredMac();
        return this;
      }
      /**
       * <code>string wiredMac = 16;</code>
       * @param value The bytes for wiredMac to set.
       * @return This builder for chaining.
       */
      public Builder setWiredMacBytes(
          ByteString value) {
        copyOnWrite();
        instance.setWiredMacBytes(value);
        return this;
      }

      /**
       * <code>string btMac = 17;</code>
       * @return The btMac.
       */
      @Override
      public String getBtMac() {
        return instance.getBtMac();
      }
      /**
       * <code>string btMac = 17;</code>
       * @return The bytes for btMac.
       */
      @Override
      public ByteString
          getBtMacBytes() {
        return instance.getBtMacBytes();
      }
      /**
       * <code>string btMac = 17;</code>
       * @param value The btMac to set.
       * @return This builder for chaining.
       */
      public Builder setBtMac(
          String value) {
        copyOnWrite();
        instance.setBtMac(value);
        return this;
      }
      /**
       * <code>string btMac = 17;</code>
       * @return This builder for chaining.
       */
      public Builder clearBtMac() {
        copyOnWrite();
        instance.clearBtMac();
        return this;
      }
      /**
       * <code>string btMac = 17;</code>
       * @param value The bytes for btMac to set.
       * @return This builder for chaining.
       */
      public Builder setBtMacBytes(
          ByteString value) {
        copyOnWrite();
        instance.setBtMacBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Payload();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "versionMajor_",
            "versionMinor_",
            "apps_",
            "flags_",
            "name_",
            "idHash_",
            "deviceType_",
            "securityMode_",
            "appsData_",
            "supportSetting_",
            "currentSetting_",
            "wifiMac_",
            "appIds_",
            "commData_",
            "ziped_",
            "wiredMac_",
            "btMac_",
          };
          String info =
              "\u0000\u0011\u0000\u0000\u0001\u0011\u0011\u0000\u0004\u0000\u0001\u0004\u0002" +
              "\u0004\u0003\n\u0004\n\u0005\u0208\u0006\n\u0007\u0004\b\u0004\t\u001c\n\u001c\u000b" +
              "\u001c\f\u0208\r\'\u000e\u0004\u000f\u0007\u0010\u0208\u0011\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<Payload> parser = PARSER;
          if (parser == null) {
            synchronized (Payload.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Payload>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Payload DEFAULT_INSTANCE;
    static {
      Payload defaultInstance = new Payload();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        Payload.class, defaultInstance);
    }

    public static Payload getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Payload> PARSER;

    public static Parser<Payload> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface ContainerOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>Payload data = 1;</code>
     * @return Whether the data field is set.
     */
    boolean hasData();
    /**
     * <code>Payload data = 1;</code>
     * @return The data.
     */
    Payload getData();

    /**
     * <code>int32 sequenceId = 14;</code>
     * @return The sequenceId.
     */
    int getSequenceId();
  }
  public  static final class Container extends
      GeneratedMessageLite<
          Container, Container.Builder> implements
      ContainerOrBuilder {
    private Container() {
    }
    private int bitField0_;
    public static final int DATA_FIELD_NUMBER = 1;
    private Payload data_;
    /**
     * <code>Payload data = 1;</code>
     * @return Whether the data field is set.
     */
    @Override
    public boolean hasData() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>Payload data = 1;</code>
     * @return The data.
     */
    @Override
    public Payload getData() {
      return data_ == null ? Payload.getDefaultInstance() : data_;
    }
    /**
     * <code>Payload data = 1;</code>
     */
    private void setData(Payload value) {
      value.getClass();
  data_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>Payload data = 1;</code>
     */
    private void mergeData(Payload value) {
      value.getClass();
  if (data_ != null &&
          data_ != Payload.getDefaultInstance()) {
        data_ =
          Payload.newBuilder(data_).mergeFrom(value).buildPartial();
      } else {
        data_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>Payload data = 1;</code>
     */
    private void clearData() {  data_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int SEQUENCEID_FIELD_NUMBER = 14;
    private int sequenceId_;
    /**
     * <code>int32 sequenceId = 14;</code>
     * @return The sequenceId.
     */
    @Override
    public int getSequenceId() {
      return sequenceId_;
    }
    /**
     * <code>int32 sequenceId = 14;</code>
     * @param value The sequenceId to set.
     */
    private void setSequenceId(int value) {
      
      sequenceId_ = value;
    }
    /**
     * <code>int32 sequenceId = 14;</code>
     */
    private void clearSequenceId() {
      
      sequenceId_ = 0;
    }

    public static Container parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Container parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Container parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Container parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Container parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Container parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Container parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Container parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Container parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Container parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Container parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Container parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Container prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Container, Builder> implements
        ContainerOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>Payload data = 1;</code>
       * @return Whether the data field is set.
       */
      @Override
      public boolean hasData() {
        return instance.hasData();
      }
      /**
       * <code>Payload data = 1;</code>
       * @return The data.
       */
      @Override
      public Payload getData() {
        return instance.getData();
      }
      /**
       * <code>Payload data = 1;</code>
       */
      public Builder setData(Payload value) {
        copyOnWrite();
        instance.setData(value);
        return this;
        }
      /**
       * <code>Payload data = 1;</code>
       */
      public Builder setData(
          Payload.Builder builderForValue) {
        copyOnWrite();
        instance.setData(builderForValue.build());
        return this;
      }
      /**
       * <code>Payload data = 1;</code>
       */
      public Builder mergeData(Payload value) {
        copyOnWrite();
        instance.mergeData(value);
        return this;
      }
      /**
       * <code>Payload data = 1;</code>
       */
      public Builder clearData() {  copyOnWrite();
        instance.clearData();
        return this;
      }

      /**
       * <code>int32 sequenceId = 14;</code>
       * @return The sequenceId.
       */
      @Override
      public int getSequenceId() {
        return instance.getSequenceId();
      }
      /**
       * <code>int32 sequenceId = 14;</code>
       * @param value The sequenceId to set.
       * @return This builder for chaining.
       */
      public Builder setSequenceId(int value) {
        copyOnWrite();
        instance.setSequenceId(value);
        return this;
      }
      /**
       * <code>int32 sequenceId = 14;</code>
       * @return This builder for chaining.
       */
      public Builder clearSequenceId() {
        copyOnWrite();
        instance.clearSequenceId();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Container();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "bitField0_",
            "data_",
            "sequenceId_",
          };
          String info =
              "\u0000\u0002\u0000\u0001\u0001\u000e\u0002\u0000\u0000\u0000\u0001\u1009\u0000" +
              "\u000e\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<Container> parser = PARSER;
          if (parser == null) {
            synchronized (Container.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Container>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final Container DEFAULT_INSTANCE;
    static {
      Container defaultInstance = new Container();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        Container.class, defaultInstance);
    }

    public static Container getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Container> PARSER;

    public static Parser<Container> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
