package com.briririx.whereAYou.data;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Word is static and replaced as a whole on each createLangFile, so readers always see the most
 * recently loaded map.
 */
public class Language {
	
	File fileFolder;
	public static Map<String,String> Word = new HashMap<String,String>();	
	
	//Create file with settings
	public void createLangFile(File fileFolder){
		this.fileFolder = fileFolder;
		
		// File(parent, child) resolves the leading separator inside the folder, giving
		// folder/language.txt.
		File l = new File(this.fileFolder,File.separator+"language.txt");
		//Create default file if not exists
		if(!l.exists()){
			try(PrintStream out = new PrintStream(new FileOutputStream(l, true))){
				out.printf("#CHANGE ONLY RIGHT SIDE\n");
				out.printf("Loginposition=Login position\n");
				out.printf("Logoutposition=Logout position\n");
				out.printf("Player=Player\n");
				out.printf("Notexist=does not exist\n");
				out.printf("Notpermission=You don`t have permission to do that!\n");
			} catch (FileNotFoundException e1) {e1.printStackTrace();}
		}
		//Set words
		Word = getWords();
	}
	
	//Get all words in map
	private Map<String,String> getWords(){
		String data ="";
		Map<String,String> words = new HashMap<String,String>();		
		
		
		try {
		    data = new String(Files.readAllBytes(Paths.get(fileFolder+"/language.txt")));
		} catch (IOException e) {
			return null;
		}
		// Lines are split on "\n" or "\r\n", so a file saved either way gives the same words.
		String[] lines = data.split("\r?\n");
		
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].indexOf("=") >= 0 && !lines[i].startsWith("#")) {
				// The split is at the first '=', so "a=b=c" gives key "a" and value "b=c"; a
				// repeated key keeps its last value.
				String key = lines[i].substring(0, lines[i].indexOf("="));
				String value = lines[i].substring(lines[i].indexOf("=") + 1);
				words.put(key, value);
			}
		}
		return words;
	}

}
