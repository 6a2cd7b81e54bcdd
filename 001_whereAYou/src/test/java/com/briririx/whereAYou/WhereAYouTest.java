/*
 * Drives the plug-in end to end. Each test starts a ConsoleServer on target/classes in a fresh
 * temporary folder, types console lines that join, move and quit players, grant rights and run
 * commands, then checks the printed text and the YAML files under plugins/WhereAYou. Several run
 * calls on the same folder act as server restarts, because each builds a new server that enables
 * the plug-in again over the files the last one left. Dates come from the clock, so they are
 * matched by pattern.
 */
package com.briririx.whereAYou;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/**
 * Each job through the stand-in server, started on this part's target/classes as the console start
 * loads a jar.
 */
class WhereAYouTest
{
    /**
     * Matches the stamp written after each position: four-digit year, then two-digit month, day,
     * hour, minute and second, for any clock time.
     */
    private static final String DATE = "\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d";
    /**
     * What whereayou prints for Steve after steveLoggedOut. The join at 10.5 64 -5.2 floors to
     * X:10 Y:64 Z:-6, and the move to 20.5 70 30 gives the logout X:20 Y:70 Z:30; the § codes are
     * green, red and reset.
     */
    private static final String STEVE = "§aLogin position: §rX:10 Y:64 Z:-6 " + DATE + "\n§cLogout position: §rX:20 Y:70 Z:30 " + DATE + "\n";
    /**
     * The refusal as Bob sees it, prefixed with his name in brackets and coloured dark red by §4.
     */
    private static final String NO_PERMISSION = "[Bob] §4You don`t have permission to do that!\n";

    @TempDir
    Path folder;

    /** Starts a server in folder, types the lines and gives what was printed. 002's tests use it too. */
    static String run(final Path folder, final String... lines) throws Exception {
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Building the server loads and enables the plug-in, so the output starts with the enabled
        // line before any typed line.
        final ConsoleServer server = new ConsoleServer(folder.toFile(), new File("target/classes"), new PrintStream(printed, true, UTF_8));
        for (final String line : lines) {
            server.line(line);
        }
        // Normalises line ends to \n so the expected strings also hold where println ends lines
        // with \r\n.
        return printed.toString(UTF_8).replace(System.lineSeparator(), "\n");
    }

    private String read(final String name) throws Exception {
        return Files.readString(folder.resolve("plugins/WhereAYou/" + name));
    }

    private String steveLoggedOut(final String... lines) throws Exception {
        // Gives Steve a login at 10.5 64 -5.2 and a logout at 20.5 70 30 on one server, then types
        // the lines on a second server over the same folder, so the record must survive the
        // restart.
        run(folder, "join Steve world 10.5 64 -5.2", "move Steve world 20.5 70 30", "quit Steve");
        return run(folder, lines);
    }

    @Test
    void enableWritesConfigAndStopDisables() throws Exception {
        // Only stop is typed, so the output is just the enable and disable lines, and enabling
        // alone must leave a config.yml with Logs: true.
        assertEquals("[WhereAYou] Plugin is enabled\n[WhereAYou] Plugin is disabled\n", run(folder, "stop"));
        assertEquals("Logs: true\n", read("config.yml"));
    }

    @Test
    void joinRecordsLoginAndAppendsToTheLog() throws Exception {
        // The second join is in the nether at 1 2 3, so the data file keeps only the latest login
        // while the log keeps both, oldest first, with \r\n line ends.
        run(folder, "join Steve world 10.5 64 -5.2", "quit Steve", "join Steve nether 1 2 3");
        final String data = read("PlayerData/Steve.yml");
        assertTrue(data.contains("LoginPosition: X:1 Y:2 Z:3\n"), data);
        assertTrue(data.matches("(?s).*LoginPositionDate: " + DATE + "\n.*"), data);
        assertTrue(read("PlayerData/Stevelogs.yml").matches("#THE FIRST LOG IS THE OLDEST#\nLOGIN: " + DATE + " X:10 Y:64 Z:-6 world\r\n"
                + "LOGOUT: .*\r\nLOGIN: " + DATE + " X:1 Y:2 Z:3 nether\r\n"));
    }

    @Test
    void quitRecordsLogoutAndLocation() throws Exception {
        run(folder, "join Steve world 10.5 64 -5.2", "move Steve world 20.5 70 30", "quit Steve");
        final String data = read("PlayerData/Steve.yml");
        assertTrue(data.matches("(?s).*LogoutPosition: X:20 Y:70 Z:30\nLogoutPositionDate: " + DATE + "\n.*"), data);
        // The full Location is stored too, as the tagged map, keeping the exact 20.5 rather than
        // block 20.
        assertTrue(data.contains("LocationPosition:\n  ==: org.bukkit.Location\n  world: world\n  x: 20.5\n  y: 70.0\n  z: 30.0\n"), data);
        assertTrue(read("PlayerData/Stevelogs.yml").matches("(?s).*\r\nLOGOUT: " + DATE + " X:20 Y:70 Z:30 world\r\n"));
    }

    @Test
    void joinAndQuitReportFailedSaves() throws Exception {
        Files.createDirectories(folder.resolve("plugins/WhereAYou"));
        // A plain file named PlayerData sits where the folder should be, so every write under it
        // fails.
        Files.writeString(folder.resolve("plugins/WhereAYou/PlayerData"), "not a folder");
        final PrintStream err = System.err;
        final ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Failed saves are reported on System.err, so it is swapped here and restored in finally,
        // which keeps the swap from leaking into later tests even when run throws.
        System.setErr(new PrintStream(errors, true, UTF_8));
        try {
            run(folder, "join Steve world 0 0 0", "quit Steve");
        }
        finally {
            System.setErr(err);
        }
        // Creating, the login and the logout each fail on the data file and on the log file.
        final String reported = errors.toString(UTF_8);
        // With limit -1, split keeps trailing empty pieces, so the piece count minus one counts
        // every mention of Steve.yml or Stevelogs.yml, even one at the very end.
        assertEquals(6, reported.split("PlayerData/Steve(logs)?\\.yml", -1).length - 1, reported);
    }

    @Test
    void logsFalseWritesNoLogFile() throws Exception {
        run(folder, "stop");
        // The first run only creates the default config; rewriting it before the second run means
        // the plug-in reads Logs: false when it enables again.
        Files.writeString(folder.resolve("plugins/WhereAYou/config.yml"), "Logs: false\n");
        run(folder, "join Alex world 0 0 0", "quit Alex");
        assertTrue(Files.exists(folder.resolve("plugins/WhereAYou/PlayerData/Alex.yml")));
        assertFalse(Files.exists(folder.resolve("plugins/WhereAYou/PlayerData/Alexlogs.yml")));
    }

    @Test
    void whereayouFromAnOperatorShowsAnyone() throws Exception {
        final String printed = steveLoggedOut("join Bob world 0 0 0", "op Bob", "as Bob whereayou Steve", "as Bob whereis Steve");
        // The group repeated twice requires the record twice in a row at the end, once for each
        // command name.
        assertTrue(printed.matches("(?s).*(\\[Bob\\] " + STEVE + "){2}"), printed);
    }

    @Test
    void whereayouFromAPlainPlayerShowsOnlyTheirOwn() throws Exception {
        final String printed = steveLoggedOut("join Bob world 0 0 0", "as Bob whereayou", "as Bob whereis Bob", "as Bob whereayou Steve",
                "perm Bob whereydie.admin.use", "as Bob whereayou Steve");
        // Bob never quit, so his own record shows null for both the logout position and its date.
        final String own = "\\[Bob\\] §aLogin position: §rX:0 Y:0 Z:0 " + DATE + "\n§cLogout position: §rnull null\n";
        // The order matters: two own records from whereayou and whereis Bob, then two refusals for
        // Steve, the second coming after perm whereydie.admin.use, which therefore does not grant
        // access.
        assertTrue(printed.matches("(?s).*" + own + own + "\\Q" + NO_PERMISSION + NO_PERMISSION + "\\E"), printed);
    }

    @Test
    void unknownOrOutsideNamesDoNotExist() throws Exception {
        Files.createDirectories(folder.resolve("plugins/WhereAYou"));
        // x.yml sits one level above PlayerData, so a name with ../ would point at it; all three
        // commands must still answer that the player does not exist.
        Files.writeString(folder.resolve("plugins/WhereAYou/x.yml"), "LoginPosition: here\nLocationPosition: here\n");
        final String printed = steveLoggedOut("join Bob world 0 0 0", "op Bob", "as Bob whereayou Nobody", "as Bob whereis ../x", "as Bob wtpto ../x");
        assertTrue(printed.endsWith("[Bob] Player Nobody does not exist\n[Bob] Player ../x does not exist\n[Bob] Player ../x does not exist\n"), printed);
    }

    @Test
    void whereayouFromTheConsole() throws Exception {
        // From the console, whereayou with no name reports the player Null as not existing.
        assertTrue(steveLoggedOut("whereayou Steve", "whereayou").matches("(?s).*" + STEVE + "Player Null does not exist\n"));
    }

    @Test
    void wtptoTeleportsAnOperatorToTheLogout() throws Exception {
        final String printed = steveLoggedOut("join Bob world 0 0 0", "op Bob", "as Bob wtpto Steve");
        // The teleport goes to the stored Location, so Bob stands at the exact 20.5 70.0 30.0 and
        // not at the floored block.
        assertTrue(printed.endsWith("Bob now stands at world 20.5 70.0 30.0\n"), printed);
    }

    @Test
    void wtptoRefusesNoRecordNoLogoutAndPlainPlayers() throws Exception {
        // Bob is refused before op. After op, his own record, still online with no logout, is
        // reported as not existing, and so is Nobody, who has no record at all.
        final String printed = run(folder, "join Bob world 0 0 0", "as Bob wtpto Bob", "op Bob", "as Bob wtpto Bob", "as Bob wtpto Nobody");
        assertTrue(printed.endsWith(NO_PERMISSION + "[Bob] Player Bob does not exist\n[Bob] Player Nobody does not exist\n"), printed);
    }

    @Test
    void wtptoFromTheConsolePrintsTheRecord() throws Exception {
        // The console is not a Player that can be moved, so wtpto prints Steve's record there
        // instead, in the same form as whereayou.
        assertTrue(steveLoggedOut("wtpto Steve").matches("(?s).*" + STEVE));
    }
}
