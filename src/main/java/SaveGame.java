import javax.microedition.rms.RecordStore;

/**
 * Keeps the score record in a MIDP RecordStore, so Top Score survives a restart. The record is
 * the text that Entername builds and readScores reads.
 */
public class SaveGame
{
    private static final String STORE = "YosamaBin";

    /**
     * Returns the saved record, or null when nothing was saved or it can't be read.
     */
    public static String getGameData()
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore(STORE, false);
            try
            {
                return new String(rs.getRecord(1), "UTF-8");
            }
            finally
            {
                rs.closeRecordStore();
            }
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * Writes the record over the one saved before.
     */
    public static void saveGame(String s)
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            try
            {
                byte[] data = s.getBytes("UTF-8");
                if(rs.getNumRecords() == 0)
                    rs.addRecord(data, 0, data.length);
                else
                    rs.setRecord(1, data, 0, data.length);
            }
            finally
            {
                rs.closeRecordStore();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
