package org.brivelor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CygwinExecution {
	
	public static final String CYGWIN_HOME = "C:/usr/local/cygwin";

	public List<String> execute(List<String> list) throws Exception {
		List<String> output = new ArrayList<String>();
		
		// OSがWindowsの場合の処理
		String os = System.getProperty("os.name");
		if( os != null && os.startsWith("Windows")){
			// Modifies the caller's list by prepending the bash launcher and --login.
			list.add(0, CYGWIN_HOME + "/bin/bash.exe");
			list.add(1, "--login");
		}

		ProcessBuilder pb = new ProcessBuilder(list);
		// stderr is merged into stdout, so one reader drains both and the child process cannot
		// block on a full stderr pipe.
		pb.redirectErrorStream(true);
		Process p = pb.start();
		// The command is given no input.
		p.getOutputStream().close();

		InputStream is = p.getInputStream();
		// Output is read to end of stream before waitFor, so the process is not stalled on a full
		// pipe.
		output = readInputStream(is);

		// Waits for the command to finish.
		p.waitFor();

		return output;
	}


	// 標準出力および標準エラーから文字列を行ごとに読み込むメソッド
	public List<String> readInputStream(InputStream is) throws IOException {
		List<String> output = new ArrayList<String>();

		// Closing the reader, also when reading fails, closes the process's output stream.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
			String line;
			// Uses the platform default charset.
			while ((line = br.readLine()) != null) {
				output.add(line);
			}
		}
		
		return output;
	}
	
}
