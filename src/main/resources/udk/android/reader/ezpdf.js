// Start-up script handed to the script engine when the reader starts (placeholder: it defines nothing).
