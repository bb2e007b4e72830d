package com.quavinor.nfcwriter.bean

/**
 * 一个扇区的编号与块数据
 */
class SectorData(val sectorNum: Int, val blockData: List<String>)
