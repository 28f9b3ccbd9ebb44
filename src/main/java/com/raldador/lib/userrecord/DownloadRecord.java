/*
 * Builds a download request that appends the requested keys as a quoted, comma-separated list
 * after the common header and type pairs.
 */
package com.raldador.lib.userrecord;

import com.raldador.lib.types.RequestType;
import com.raldador.lib.util.StringUtils;

public class DownloadRecord extends RecordPacket {
	private String[] keys;

	public DownloadRecord(RecordHeader header) {
		super(header);
		this.setType(RequestType.DOWNLOAD);
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}

	@Override
	public String buildParams() {
		String header = super.buildParams();
		StringBuffer buffer = new StringBuffer(header);
		// With null keys, or with no non-empty key, no keys pair is written and only the header
		// and type remain.
		if (keys != null) {
			StringBuffer buf = new StringBuffer();
			int len = keys.length;
			for (int i = 0; i < len; i++) {
				if (!StringUtils.isEmpty(keys[i])) {
					// separate only between keys actually written
					if (buf.length() > 0) {
						buf.append(",");
					}
					buf.append("\"").append(keys[i]).append("\"");
				}
			}
			// Example: keys {"a", "", "b"} give keys=["a","b"]; because the empty entry is
			// skipped, no extra comma is written.
			if (buf.length() > 0) {
				buffer.append("keys").append("=[")
						.append(buf.toString()).append("];");
			}
		}
		return buffer.toString();
	}
}
