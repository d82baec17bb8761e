package com.daltevex.util.ole.records;

public interface SizedRecord {
	public int getDataLength();
}
