// Stand-in for the host: the SQL types of stored procedure values.
package com.ez.ezdao.api;

public enum EZSourceDataType {
	Integer
}
