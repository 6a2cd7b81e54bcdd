/*
 * Checks the language.txt word file the plug-in writes on enable and reads back. The defaults are
 * written with \n line ends, and a file edited with \r\n ends is read after a restart, with its
 * words used in refusals, missing-player lines and position records.
 */
package com.briririx.whereAYou;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

//The jobs that only 002 has; the others are 001's WhereAYouTest, which runs here too
class LanguageTest {

	@TempDir
	Path folder;
	
	@Test
	void enableWritesTheDefaultWords() throws Exception {
		WhereAYouTest.run(folder, "stop");
		assertTrue(Files.readString(folder.resolve("plugins/WhereAYou/language.txt")).endsWith(
				"Loginposition=Login position\nLogoutposition=Logout position\nPlayer=Player\nNotexist=does not exist\n"
				+ "Notpermission=You don`t have permission to do that!\n"));
	}
	
	@Test
	void editedWordsSavedWithCrlfAppearAfterARestart() throws Exception {
		WhereAYouTest.run(folder, "join Steve world 0 0 0");
		// The first run creates Steve's record; rewriting the file before the second run, which
		// enables the plug-in again, is what makes the new words load.
		Files.writeString(folder.resolve("plugins/WhereAYou/language.txt"), "#WORDS\r\nLoginposition=Entrada\r\nLogoutposition=Salida\r\n"
				+ "Player=Jugador\r\nNotexist=no existe\r\nNotpermission=Sin permiso\r\n");
		String printed = WhereAYouTest.run(folder, "join Bob world 0 0 0", "as Bob whereis Steve", "whereayou Zed", "whereayou Steve");
		assertTrue(printed.matches("(?s)\\[WhereAYou\\] Plugin is enabled\n\\[Bob\\] §4Sin permiso\nJugador Zed no existe\n"
				+ "§aEntrada: §rX:0 Y:0 Z:0 [0-9/ :]{19}\n§cSalida: §rnull null\n"), printed);
	}

}
