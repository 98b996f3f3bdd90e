package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CellGrid {
  
  private List<List<Cell>> cells = new ArrayList<>();
  
  public final Cell getCell(int cellIndex,int rowIndex) {
    
    // Adds empty columns until cellIndex is a valid outer index.
    while (cells.size() <= cellIndex) {
      cells.add(new ArrayList<Cell>());
    }
    if (cells.get(cellIndex).size() <= rowIndex) {
      cells.get(0).add(new Cell());
    }
    return cells.get(cellIndex).get(rowIndex);
  }
}
