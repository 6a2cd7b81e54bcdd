package com.briririx.whereAYou;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

//The jobs that only 002 has; the others are 001's WhereAYouTest, which runs here too
class LanguageTest {

	@TempDir
	Path folder;
	
	//Starts a server, types the lines and gives what was printed
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		ConsoleServer server = new ConsoleServer(folder.toFile(), new File("target/classes"), new PrintStream(printed, true, UTF_8));
		for (String line : lines) {
			server.line(line);
		}
		return printed.toString(UTF_8).replace(System.lineSeparator(), "\n");
	}
	
	@Test
	void enableWritesTheDefaultWords() throws Exception {
		run("stop");
		assertTrue(Files.readString(folder.resolve("plugins/WhereAYou/language.txt")).endsWith(
				"Loginposition=Login position\nLogoutposition=Logout position\nPlayer=Player\nNotexist=does not exist\n"
				+ "Notpermission=You don`t have permission to do that!\n"));
	}
	
	@Test
	void editedWordsSavedWithCrlfAppearAfterARestart() throws Exception {
		run("join Steve world 0 0 0");
		Files.writeString(folder.resolve("plugins/WhereAYou/language.txt"), "#WORDS\r\nLoginposition=Entrada\r\nLogoutposition=Salida\r\n"
				+ "Player=Jugador\r\nNotexist=no existe\r\nNotpermission=Sin permiso\r\n");
		String printed = run("join Bob world 0 0 0", "as Bob whereis Steve", "whereayou Zed", "whereayou Steve");
		assertTrue(printed.matches("(?s)\\[WhereAYou\\] Plugin is enabled\n\\[Bob\\] §4Sin permiso\nJugador Zed no existe\n"
				+ "§aEntrada: §rX:0 Y:0 Z:0 [0-9/ :]{19}\n§cSalida: §rnull null\n"), printed);
	}

}
